// Replacement for the SDK core library's SdkError: an internal error to report.
package sdk.core.commons.base.errors;

public class SdkError extends Exception {
    public SdkError(Throwable cause) {
        super(cause);
    }
}

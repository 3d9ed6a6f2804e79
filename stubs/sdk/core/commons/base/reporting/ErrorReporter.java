// Replacement for the SDK core library's ErrorReporter: logs the reported errors.
package sdk.core.commons.base.reporting;

import android.util.Log;

import sdk.core.commons.base.errors.SdkError;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(SdkError error) {
        Log.e("ErrorReporter", "SDK error", error.getCause());
    }
}

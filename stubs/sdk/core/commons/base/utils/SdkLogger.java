// Replacement for the SDK core library's SdkLogger: the publisher-visible log, over android.util.Log.
package sdk.core.commons.base.utils;

import android.util.Log;

public final class SdkLogger {
    public enum LogLevel { ERROR }

    public static void log(LogLevel level, String tag, String message) {
        if (level == LogLevel.ERROR) {
            Log.e(tag, message);
        }
    }
}

// Stand-in for the debug logger DebugLog: writes to android.util.Log.
package debug.log.util.core;

import android.util.Log;

public class DebugLog {

    public static void d(String msg) {
        Log.d("DebugLog", msg);
    }

    public static void d(String format, Object... args) {
        Log.d("DebugLog", String.format(format, args));
    }
}

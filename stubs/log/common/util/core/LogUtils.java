// Stand-in for the logger LogUtils: writes to android.util.Log.
package log.common.util.core;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("LogUtils", msg);
    }

    public static void e(String format, Object... args) {
        Log.e("LogUtils", String.format(format, args));
    }
}

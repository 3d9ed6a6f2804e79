// Stand-in for the common logger LogUtils: writes to android.util.Log.
package sdk.common.utils.log;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("LogUtils", msg);
    }

    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}

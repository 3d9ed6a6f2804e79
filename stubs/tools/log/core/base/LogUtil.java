// Stand-in for the tools logger LogUtil: writes to android.util.Log.
package tools.log.core.base;

import android.util.Log;

public class LogUtil {

    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }
}

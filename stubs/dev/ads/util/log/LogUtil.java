// Stand-in for the logger LogUtil: writes to android.util.Log.
package dev.ads.util.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

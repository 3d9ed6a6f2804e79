// Stand-in for the debug logger Logger: writes to android.util.Log.
package debug.log.core.util;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("Logger", msg);
    }
}

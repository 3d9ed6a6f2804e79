// Stand-in for the stat service's AutoSender client: logs each event with its id, time and params.
package analytics.event.upload.auto;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AutoSender {

    public static void send(Context context, int action, long timeMs, HashMap<String, String> params) {
        Log.i("AutoSender", "send id=" + action + " time=" + timeMs + " params=" + params);
    }
}

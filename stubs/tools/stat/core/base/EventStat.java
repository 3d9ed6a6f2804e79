// Stand-in for the stat service's EventStat client: logs each event with its id, time and params.
package tools.stat.core.base;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class EventStat {

    public static void record(Context context, int eventId, long timeMs, HashMap<String, String> params) {
        Log.i("EventStat", "record id=" + eventId + " time=" + timeMs + " params=" + params);
    }

    public static void upload(Context context, int eventId, long timeMs, HashMap<String, String> params) {
        Log.i("EventStat", "upload id=" + eventId + " time=" + timeMs + " params=" + params);
    }
}

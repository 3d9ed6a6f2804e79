/*
 * Holds a download ad's URLs, package name, screen size and per-event beacon lists. trackEvent
 * fills each beacon of one event from a macro map and fires each one on the shared thread pool as
 * a GET, reading only its response code. A failed beacon is logged and dropped, never thrown to
 * the caller.
 */
package com.inmobi.ads;

import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import sdk.core.commons.base.utils.ThreadPool;

public class AdRequest {
    public String downloadUrl;
    public String fallbackUrl;
    public String packageName;
    public final DeviceInfo deviceInfo = new DeviceInfo();
    // Beacon URLs of each tracker event, with macros filled from the params of trackEvent
    public final Map<EventTypes.TrackerEventType, List<String>> trackers = new EnumMap<>(EventTypes.TrackerEventType.class);

    public void trackEvent(EventTypes.TrackerEventType type, Map<String, String> params) {
        List<String> urls = trackers.get(type);
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys are replaced as literal text; a null value becomes empty and other values
                // are URI-encoded, so $PKG mapped to "a b" yields "a%20b". params itself must not
                // be null.
                url = url.replace(param.getKey(), param.getValue() == null ? "" : Uri.encode(param.getValue()));
            }
            // A final copy is needed because url is reassigned in the loop while the Runnable
            // captures it.
            final String beacon = url;
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override public void run() {
                    try {
                        HttpURLConnection con = (HttpURLConnection) new URL(beacon).openConnection();
                        // Reading the response code sends the request; the body is never read.
                        con.getResponseCode();
                        con.disconnect();
                    } catch (Exception e) {
                        Log.e("AdRequest", "Beacon failed: " + beacon, e);
                    }
                }
            });
        }
    }

    public static final class DeviceInfo {
        public Point screenSize;

        DeviceInfo() {
            // Uses system-wide display metrics, read once when the AdRequest is built.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        }
    }
}

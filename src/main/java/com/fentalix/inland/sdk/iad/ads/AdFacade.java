/*
 * Static entry points for full-screen video and splash ads, each forwarding its arguments
 * unchanged to the OpenApi singleton, plus a stats hook that hands its parameters to AdReporter.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fentalix.inland.sdk.iad.internal.OpenApi;

import java.util.HashMap;

public class AdFacade {

    public static class FullScreenVideoApi {

        public static void load(Activity activity, String adSlotId, AdCallback callback) {
            OpenApi.getInstance().loadFullScreenVideo(activity, adSlotId, callback);
        }

        /**
         * Returns whatever OpenApi reports for this activity and slot.
         */
        public static boolean isLoaded(Activity activity, String adSlotId) {
            return OpenApi.getInstance().isFullScreenVideoLoaded(activity, adSlotId);
        }

        public static boolean show(Activity activity, String adSlotId) {
            return OpenApi.getInstance().showFullScreenVideo(activity, adSlotId);
        }
    }

    public static class SplashApi {

        /**
         * Named show, yet it forwards to OpenApi's loadSplash with the container and callback.
         */
        public static void show(Activity activity, String adSlotId, ViewGroup container, SplashCallback callback) {
            OpenApi.getInstance().loadSplash(activity, adSlotId, container, callback);
        }
    }

    /**
     * The task id and params go to AdReporter's frequency-cap check rather than to a plain report.
     */
    public static void reportStats(Context context, int taskId, HashMap<String, String> params) {
        AdReporter.getInstance().checkFrequencyCaps(context, taskId, params);
    }
}

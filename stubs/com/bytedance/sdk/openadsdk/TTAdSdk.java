// Stand-in for the Toutiao (CSJ) ad SDK's TTAdSdk: init succeeds on the main thread, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        StandIn.initialized = true;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

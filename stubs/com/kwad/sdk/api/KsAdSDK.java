// Stand-in for the Kuaishou ad SDK's KsAdSDK: no network; getLoadManager() is null until init, then a load
// manager that answers on the main thread with plain ads up to the count asked, or no fill for a position id
// of 0 or less.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * init returns false for a null context or an empty app id. Otherwise it creates the load manager
 * only once, so a later init with another id keeps the first manager.
 */
public class KsAdSDK {
    private static KsLoadManager loadManager;

    public static boolean init(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) return false;
        if (loadManager == null) loadManager = new LoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    private static class LoadManager implements KsLoadManager {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
            handler.post(() -> {
                if (scene.posId <= 0) {
                    listener.onError(40003, "no fill");
                    return;
                }
                List<KsDrawAd> ads = new ArrayList<>();
                // adNum is used as given, so a count of 0 or less gives an empty list that is
                // reported as a load, not an error.
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsDrawAd());
                listener.onDrawAdLoad(ads);
            });
        }

        @Override
        public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
            handler.post(() -> {
                if (scene.posId <= 0) {
                    listener.onError(40003, "no fill");
                    return;
                }
                List<KsInterstitialAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsInterstitialAd());
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            });
        }

        @Override
        public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
            handler.post(() -> {
                if (scene.posId <= 0) {
                    listener.onError(40003, "no fill");
                    return;
                }
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) ads.add(new KsRewardVideoAd());
                listener.onRequestResult(ads.size());
                listener.onRewardVideoAdLoad(ads);
            });
        }

        @Override
        public KsContentPage loadContentPage(KsScene scene) {
            return new KsContentPage(scene.posId > 0);
        }
    }
}

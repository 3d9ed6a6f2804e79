// Stand-in for the Kuaishou ad SDK's KsLoadManager and its load listeners.
package com.kwad.sdk.api;

import java.util.List;

/**
 * KsAdSDK's load manager calls these load listeners on the main thread.
 */
public interface KsLoadManager {
    void loadDrawAd(KsScene scene, DrawAdListener listener);

    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    KsContentPage loadContentPage(KsScene scene);

    interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    interface InterstitialAdListener {
        void onRequestResult(int adNumber);

        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}

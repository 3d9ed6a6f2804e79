/*
 * Static entry point of the ad SDK: every method looks up the PlatformManager for the given
 * Activity, Context or Application and forwards its arguments unchanged, returning the manager's
 * boolean where there is one. init must run first with the config of platform ids. Load calls
 * deliver their results only through their listeners, while the ready checks and show calls answer
 * synchronously. Some public names differ from the manager method they reach, as noted on those
 * methods.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * adclub的静态入口，转给PlatformManager
 */
public final class AdClubSdk {

    /**
     * Private so the class is used only through its static methods.
     */
    private AdClubSdk() {
    }

    public static void init(Application application, AdClubConfig config) {
        // The Application serves both as the context for locating the manager and as the argument
        // that initialize receives.
        PlatformManager.getInstance(application).initialize(application, config);
    }

    public static void loadFeed(Activity activity, AdConfig2 params, FeedAdListener listener) {
        PlatformManager.getInstance(activity).loadFeedAd(activity, params, listener);
    }

    /**
     * A draw ad request is routed to the manager's express ad loading.
     */
    public static void loadDrawAd(Activity activity, InterstitialParams params, ExpressAdListener listener) {
        PlatformManager.getInstance(activity).loadExpressAd(activity, params, listener);
    }

    /**
     * Full-screen video is served by the manager's interstitial methods, and the ready check and
     * show call below take the same AdHolder type.
     */
    public static void loadFullScreenVideo(Activity activity, AdHolder params, AdListener listener) {
        PlatformManager.getInstance(activity).loadInterstitialAd(activity, params, listener);
    }

    public static boolean isFullScreenVideoReady(Activity activity, AdHolder params) {
        return PlatformManager.getInstance(activity).isInterstitialReadyFor(activity, params);
    }

    public static boolean showFullScreenVideo(Activity activity, AdHolder params) {
        return PlatformManager.getInstance(activity).showInterstitialFor(activity, params);
    }

    public static void loadBannerAd(Activity activity, BannerParams params, BannerAdListener listener) {
        PlatformManager.getInstance(activity).loadBannerAd(activity, params, listener);
    }

    public static void loadExpressBannerAd(Activity activity, TouchPosition params, ExpressBannerAdListener listener) {
        PlatformManager.getInstance(activity).loadExpressBannerAd(activity, params, listener);
    }

    public static void loadNativeAd(Activity activity, NativeParams params, NativeAdListener listener) {
        PlatformManager.getInstance(activity).loadNativeAd(activity, params, listener);
    }

    public static boolean isNativeReadyFor(Activity activity, NativeParams params) {
        return PlatformManager.getInstance(activity).isNativeReadyFor(activity, params);
    }

    /**
     * Reward ads are described by a SplashAdManager object, while loadRewardVideoAd below takes
     * SplashParams and a RewardCallback; these types are passed through as given.
     */
    public static void loadRewardAd(Activity activity, SplashAdManager params, RewardAdListener listener) {
        PlatformManager.getInstance(activity).loadRewardAd(activity, params, listener);
    }

    public static boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        return PlatformManager.getInstance(activity).isRewardReadyFor(activity, params);
    }

    public static boolean showRewardFor(Activity activity, SplashAdManager params) {
        return PlatformManager.getInstance(activity).showRewardFor(activity, params);
    }

    public static void loadRewardVideoAd(Activity activity, SplashParams params, RewardCallback listener) {
        PlatformManager.getInstance(activity).loadRewardVideoAd(activity, params, listener);
    }

    public static boolean isSplashReadyFor(Activity activity, SplashParams params) {
        return PlatformManager.getInstance(activity).isSplashReadyFor(activity, params);
    }

    public static void showSplashFor(Activity activity, SplashParams params) {
        PlatformManager.getInstance(activity).showSplashFor(activity, params);
    }

    /**
     * type and tag reach the manager as they are; DuAdapter.destroy, for one, removes the loaders
     * whose map key, the ad code, equals the tag.
     */
    public static void destroy(Context context, int type, String tag) {
        PlatformManager.getInstance(context).destroy(context, type, tag);
    }
}

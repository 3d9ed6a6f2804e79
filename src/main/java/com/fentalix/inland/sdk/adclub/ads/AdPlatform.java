/*
 * Base class that each ad platform extends: a subclass must supply a name, setup and tag-based
 * teardown, and overrides only the ad types it serves. Every load method left as is reports an
 * error through its listener with code Integer.MIN_VALUE and a message built from getName. Every
 * ready check and show method left as is returns false, and showSplashFor does nothing, so callers
 * can treat any platform the same way.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;

/**
 * 单个广告平台的基类。平台没有加载器的广告类型回调“暂不支持”，就绪与展示均返回false
 */
public abstract class AdPlatform {

    /**
     * 平台名称，用于“暂不支持”的提示，例如“快手”
     */
    protected abstract String getName();

    public abstract void initialize(Application application);

    public abstract void destroy(String tag);

    /**
     * With DuAdapter's name this gives 百度平台暂不支持该类型广告.
     */
    private String unsupported() {
        return getName() + "平台暂不支持该类型广告";
    }

    public void loadBannerAd(Activity activity, BannerParams params, BannerAdListener listener) {
        // A null listener makes the call a silent no-op; otherwise the error is delivered
        // synchronously on the caller's thread before the method returns.
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadExpressBannerAd(Activity activity, TouchPosition params, ExpressBannerAdListener listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadFeedAd(Activity activity, AdConfig2 params, FeedAdListener listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadExpressAd(Activity activity, InterstitialParams params, ExpressAdListener listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadNativeAd(Activity activity, NativeParams params, NativeAdListener listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadInterstitialAd(Activity activity, AdHolder params, AdListener listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadRewardAd(Activity activity, SplashAdManager params, RewardAdListener listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public void loadRewardVideoAd(Activity activity, SplashParams params, RewardCallback listener) {
        if (listener != null) listener.onError(Integer.MIN_VALUE, unsupported());
    }

    public boolean isInterstitialReadyFor(Activity activity, AdHolder params) {
        return false;
    }

    public boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        return false;
    }

    public boolean isSplashReadyFor(Activity activity, SplashParams params) {
        return false;
    }

    public boolean isNativeReadyFor(Activity activity, NativeParams params) {
        return false;
    }

    /**
     * Returns nothing, so a caller cannot tell an unsupported splash apart from one that was
     * shown.
     */
    public void showSplashFor(Activity activity, SplashParams params) {
    }

    public boolean showInterstitialFor(Activity activity, AdHolder params) {
        return false;
    }

    public boolean showRewardFor(Activity activity, SplashAdManager params) {
        return false;
    }
}

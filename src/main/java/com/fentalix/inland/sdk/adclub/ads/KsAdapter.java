/*
 * Platform adapter for the KsAdSDK. Every load first checks that the SDK classes are present and
 * that initialize succeeded, and reports an Integer.MAX_VALUE error if either fails; otherwise it
 * hands the work to a loader. Banner, interstitial and reward-video loaders are cached per ad code
 * in concurrent maps, so later ready and show calls with the same code reach the same loader, and
 * destroy removes them by that code. Draw ads share one loader.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import sdk.base.hm.core.util.ClassUtils;

/**
 * 快手平台广告的加载、展示与销毁
 */
public class KsAdapter extends AdPlatform {
    /**
     * KsAdSDK.init成功后为true
     */
    public boolean initialized = false;
    /**
     * One loader serves every draw ad code, so destroy never touches it.
     */
    public DrawAdLoader drawAdLoader = new DrawAdLoader();
    /**
     * Keyed by ad code. An entry is created on the first banner load for a code and reused by
     * later loads.
     */
    public ConcurrentMap<String, KsBannerAdapter> bannerAdapters = new ConcurrentHashMap<>();
    /**
     * Interstitial loaders used by loadRewardAd, isRewardReadyFor and showRewardFor, keyed by ad
     * code.
     */
    public ConcurrentMap<String, KsInterstitialLoader> rewardAdapters = new ConcurrentHashMap<>();
    /**
     * Reward-video loaders used by loadRewardVideoAd, isSplashReadyFor and showSplashFor, keyed by
     * ad code.
     */
    public ConcurrentMap<String, RewardVideoLoader> rewardVideoAdapters = new ConcurrentHashMap<>();

    @Override
    protected String getName() {
        return "快手";
    }

    public boolean isInitialized(Context context) {
        return initialized;
    }

    //检查快手SDK是否存在
    public boolean isSupported() {
        // Looks the SDK entry class up by name so the adapter can run in builds that lack the SDK.
        // A failed lookup counts as unsupported.
        try {
            return ClassUtils.findClass("com.kwad.sdk.api.KsAdSDK") != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void initialize(Application application) {
        // Without the SDK, initialized stays false, so every ready check and show call on this
        // adapter returns false.
        if (!isSupported()) {
            return;
        }
        // The app id is read from AdManager's config, so that config must be filled before
        // initialize. initialized takes whatever KsAdSDK.init returns, so a failed init keeps
        // loads refused.
        String appId = AdManager.getInstance(application).getConfig().getKsAppId();
        initialized = KsAdSDK.init(application, appId);
    }

    //加载banner广告
    @Override
    public void loadBannerAd(Activity activity, BannerParams params, BannerAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "KS platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // The first load for an ad code creates its adapter, and later loads for the same code
        // reuse it.
        KsBannerAdapter adapter = bannerAdapters.get(params.getAdCode());
        if (adapter == null) {
            adapter = new KsBannerAdapter(activity);
            bannerAdapters.put(params.getAdCode(), adapter);
        }
        adapter.loadBannerAd(activity, params.getAdCode(), params.getWidth(), params.getHeight(), params.getCount(), listener);
    }

    //加载模板(draw)广告
    @Override
    public void loadExpressAd(Activity activity, InterstitialParams params, ExpressAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "KS platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // Count, width and height are passed straight through. Draw loads are not cached per code.
        drawAdLoader.loadDrawAd(activity, params.getAdCode(), params.getCount(), params.getWidth(), params.getHeight(), listener);
    }

    //加载贴片(插屏)广告
    @Override
    public void loadRewardAd(Activity activity, SplashAdManager params, RewardAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "KS platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // Cached per code so that isRewardReadyFor and showRewardFor with the same ad code find
        // this loader.
        KsInterstitialLoader adapter = rewardAdapters.get(params.getAdCode());
        if (adapter == null) {
            adapter = new KsInterstitialLoader(activity);
            rewardAdapters.put(params.getAdCode(), adapter);
        }
        adapter.load(activity, params.getAdCode(), listener);
    }

    //加载激励视频，timeout作为屏幕方向，userId作为奖励附加信息
    @Override
    public void loadRewardVideoAd(Activity activity, SplashParams params, RewardCallback listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "KS platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // Cached per code so that isSplashReadyFor and showSplashFor reach the same loader.
        RewardVideoLoader adapter = rewardVideoAdapters.get(params.getAdCode());
        if (adapter == null) {
            adapter = new RewardVideoLoader(activity);
            rewardVideoAdapters.put(params.getAdCode(), adapter);
        }
        adapter.loadRewardAd(activity, params.getAdCode(), params.getTimeout(), params.getUserId(), listener);
    }

    @Override
    public boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        KsInterstitialLoader adapter = rewardAdapters.get(params.getAdCode());
        // False until initialize succeeds and a loadRewardAd for this code has created a loader.
        // After that it is true only while that loader reports an available ad.
        return isInitialized(activity) && adapter != null && adapter.isAvailable();
    }

    @Override
    public boolean showRewardFor(Activity activity, SplashAdManager params) {
        KsInterstitialLoader adapter = rewardAdapters.get(params.getAdCode());
        // Returns the loader's own show result. It is false when the adapter is not initialized or
        // nothing was ever loaded for this code.
        return isInitialized(activity) && adapter != null && adapter.show(activity);
    }

    @Override
    public boolean isSplashReadyFor(Activity activity, SplashParams params) {
        // The splash slot of this platform is backed by the reward-video loaders, not by a
        // separate splash loader.
        RewardVideoLoader adapter = rewardVideoAdapters.get(params.getAdCode());
        return isInitialized(activity) && adapter != null && adapter.isAdAvailable();
    }

    @Override
    public void showSplashFor(Activity activity, SplashParams params) {
        // showAd does not check the ad itself, so it only runs on an available ad.
        if (isSplashReadyFor(activity, params)) {
            rewardVideoAdapters.get(params.getAdCode()).showAd(activity);
        }
    }

    //销毁
    @Override
    public void destroy(String tag) {
        // tag must be the ad code used at load time. All three maps are checked, so one tag can
        // release a banner, an interstitial and a reward video together. An unknown tag does
        // nothing.
        KsBannerAdapter banner = bannerAdapters.remove(tag);
        if (banner != null) banner.destroy();
        KsInterstitialLoader reward = rewardAdapters.remove(tag);
        if (reward != null) reward.release();
        RewardVideoLoader rewardVideo = rewardVideoAdapters.remove(tag);
        if (rewardVideo != null) rewardVideo.release();
    }
}

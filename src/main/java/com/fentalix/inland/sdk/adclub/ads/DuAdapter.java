/*
 * Baidu platform adapter that serves banner, feed, full-screen video and reward ads through the
 * AdPlatform methods. Each load first checks that the Baidu SDK class is present and that
 * initialize has run, reporting Integer.MAX_VALUE if either fails, then reuses or creates the
 * loader stored under the request's ad code. The ready checks and show calls look up that same
 * loader by ad code, and destroy removes and releases the loaders stored under a tag, so tag and
 * ad code must match for teardown to find them.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import sdk.base.hm.core.util.ClassUtils;

/**
 * 百度平台广告的加载、展示与销毁
 */
public class DuAdapter extends AdPlatform {
    /**
     * 百度SDK无需初始化调用，initialize只在SDK存在时置位
     */
    public boolean initialized = false;
    /**
     * One feed loader shared by every ad code; destroy does not release it.
     */
    public BaiduFeedAdapter feedAdapter = new BaiduFeedAdapter();
    /**
     * Concurrent maps keyed by ad code, holding one loader per code so that a later ready check or
     * show call finds the ad its load produced.
     */
    public ConcurrentMap<String, BannerAdapter> bannerAdapters = new ConcurrentHashMap<>();
    public ConcurrentMap<String, BaiduFullScreenLoader> interstitialAdapters = new ConcurrentHashMap<>();
    public ConcurrentMap<String, InterstitialAdHolder> rewardAdapters = new ConcurrentHashMap<>();

    @Override
    protected String getName() {
        return "百度";
    }

    public boolean isInitialized(Context context) {
        // The context is not consulted; the result is whatever the last initialize call stored.
        return initialized;
    }

    //检查百度SDK是否存在
    public boolean isSupported() {
        try {
            // Only the presence of this class is checked; if ClassUtils.findClass throws
            // ClassNotFoundException, the stack trace is printed and false is returned.
            return ClassUtils.findClass("com.baidu.mobads.sdk.api.BaiduNativeManager") != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void initialize(Application application) {
        // Calling this again recomputes the flag, so it stays false while the SDK class is absent.
        initialized = isSupported();
    }

    //加载banner广告
    @Override
    public void loadBannerAd(Activity activity, BannerParams params, BannerAdListener listener) {
        // The SDK check runs before the init check, so without the SDK the caller gets the
        // not-supported message even if initialize was never called. Both refusals use
        // Integer.MAX_VALUE, unlike the Integer.MIN_VALUE of the base class for unsupported types.
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "Du platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // params must be non-null because its ad code is read here; a new code gets its loader on
        // its first load and keeps it until destroy is called with that code.
        BannerAdapter adapter = bannerAdapters.get(params.getAdCode());
        if (adapter == null) {
            adapter = new BannerAdapter(activity);
            bannerAdapters.put(params.getAdCode(), adapter);
        }
        adapter.loadBanner(activity, params.getAdCode(), params.getWidth(), params.getHeight(), params.getCount(), listener);
    }

    //加载信息流广告
    @Override
    public void loadFeedAd(Activity activity, AdConfig2 params, FeedAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "Du platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // Only the feed load passes the download-confirm flag; the other loads in this class do
        // not.
        feedAdapter.loadFeedAd(activity, params.getAdCode(), params.isDisableDownloadConfirm(), listener);
    }

    //加载全屏视频(插页)广告
    @Override
    public void loadInterstitialAd(Activity activity, AdHolder params, AdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "Du platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        BaiduFullScreenLoader adapter = interstitialAdapters.get(params.getAdCode());
        if (adapter == null) {
            adapter = new BaiduFullScreenLoader(activity);
            interstitialAdapters.put(params.getAdCode(), adapter);
        }
        adapter.load(activity, params.getAdCode(), listener);
    }

    //加载贴片(插屏)广告
    @Override
    public void loadRewardAd(Activity activity, SplashAdManager params, RewardAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "Du platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        InterstitialAdHolder adapter = rewardAdapters.get(params.getAdCode());
        if (adapter == null) {
            adapter = new InterstitialAdHolder(activity);
            rewardAdapters.put(params.getAdCode(), adapter);
        }
        adapter.load(activity, params.getAdCode(), listener);
    }

    @Override
    public boolean isInterstitialReadyFor(Activity activity, AdHolder params) {
        BaiduFullScreenLoader adapter = interstitialAdapters.get(params.getAdCode());
        // Short-circuit order: an uninitialised adapter or an unknown code gives false before the
        // loader is asked.
        return isInitialized(activity) && adapter != null && adapter.isAvailable();
    }

    @Override
    public boolean showInterstitialFor(Activity activity, AdHolder params) {
        BaiduFullScreenLoader adapter = interstitialAdapters.get(params.getAdCode());
        // Returns false without touching the loader when initialize has not run or no load has
        // used this code.
        return isInitialized(activity) && adapter != null && adapter.show(activity);
    }

    @Override
    public boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        InterstitialAdHolder adapter = rewardAdapters.get(params.getAdCode());
        return isInitialized(activity) && adapter != null && adapter.isAdValid();
    }

    @Override
    public boolean showRewardFor(Activity activity, SplashAdManager params) {
        InterstitialAdHolder adapter = rewardAdapters.get(params.getAdCode());
        return isInitialized(activity) && adapter != null && adapter.show(activity);
    }

    //销毁
    @Override
    public void destroy(String tag) {
        // Each map is checked on its own, so one tag can release a banner, a full-screen loader
        // and a reward loader together; the reward loader is ended with close rather than release.
        BannerAdapter banner = bannerAdapters.remove(tag);
        if (banner != null) banner.release();
        BaiduFullScreenLoader interstitial = interstitialAdapters.remove(tag);
        if (interstitial != null) interstitial.release();
        InterstitialAdHolder reward = rewardAdapters.remove(tag);
        if (reward != null) reward.close();
    }
}

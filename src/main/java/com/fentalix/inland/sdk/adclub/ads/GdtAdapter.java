/*
 * Bridges the generic AdPlatform calls to the GDT SDK. Each public load, ready and show method
 * first checks isSupported, which looks up the GDTADManager class. Load methods then check
 * GDTADManager initialization and report either failure to the listener with Integer.MAX_VALUE.
 * Per-format adapters are cached in concurrent maps keyed by code id: each is created on the first
 * load for an id and reused afterwards, so ready and show calls succeed only for ids loaded here.
 * destroy(codeId) tears down that id's banner, interstitial, express banner, reward and splash
 * entries, while feed and express loads share single adapters.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import sdk.base.hm.core.util.ClassUtils;

/**
 * 广点通广告代理类
 *
 */
public class GdtAdapter extends AdPlatform {
    /**
     * Shared by every feed load regardless of code id, and recreated lazily if it has been set to
     * null.
     */
    public FeedAdapter feedAdapter;
    public ExpressAdapter expressAdapter;

    /**
     * Holds SplashAdLoader instances driven by loadNativeAd and by isNativeReadyFor;
     * destroy(codeId) does not remove entries from this map.
     */
    public ConcurrentMap<String, SplashAdLoader> nativeAdapters;
    public ConcurrentMap<String, BannerAd> bannerAdapters;
    public ConcurrentMap<String, RewardAdapter> rewardAdapters;
    public ConcurrentMap<String, InterstitialAdapter> interstitialAdapters;
    public ConcurrentMap<String, NativeExpressAd> expressBannerAdapters;
    public ConcurrentMap<String, SplashAdapter> splashAdapters;

    /**
     * All maps start empty, and adapters appear only when a load for a code id runs.
     */
    public GdtAdapter() {
        feedAdapter = new FeedAdapter();
        expressAdapter = new ExpressAdapter();

        nativeAdapters = new ConcurrentHashMap<String, SplashAdLoader>();
        bannerAdapters = new ConcurrentHashMap<String, BannerAd>();
        rewardAdapters = new ConcurrentHashMap<String, RewardAdapter>();
        interstitialAdapters = new ConcurrentHashMap<String, InterstitialAdapter>();
        expressBannerAdapters = new ConcurrentHashMap<String, NativeExpressAd>();
        splashAdapters = new ConcurrentHashMap<String, SplashAdapter>();

    }

    /**
     * Reads the app id from AdManager's config on every call and forwards showCount unchanged.
     */
    private void loadFeedAd(final Activity context, final String codeId, final int showCount, final FeedAdListener listener) {
        if (feedAdapter == null) {
            feedAdapter = new FeedAdapter();
        }
        final String appId = AdManager.getInstance(context).getConfig().getAppId();
        feedAdapter.load(context, appId, codeId, showCount, listener);
    }

    /**
     * Reorders the arguments for the adapter, which takes width and height before the count.
     */
    private void loadExpressAd(final Activity context, final String codeId, final int showCount, final int width, final int height, final ExpressAdListener listener) {
        if (expressAdapter == null) {
            expressAdapter = new ExpressAdapter();
        }
        expressAdapter.loadExpressAd(context, codeId, width, height, showCount, listener);
    }

    /**
     * The params' getQuality() value is what becomes the show count for the feed request.
     */
    @Override
    public void loadFeedAd(Activity context, AdConfig2 params, FeedAdListener listener) {
        // Integer.MAX_VALUE marks failures raised here before any SDK request is made.
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        if (!isInitialized(context)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadFeedAd(context, params.getCodeId(), params.getQuality(), listener);
    }

    @Override
    public void loadExpressAd(final Activity context, InterstitialParams params, ExpressAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        if (!isInitialized(context)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        // Count, width and height come from InterstitialParams, even though this is the express
        // load path.
        loadExpressAd(context, params.getCodeId(), params.getCount(),params.getWidth(), params.getHeight(), listener);
    }

    /**
     * Does nothing when the SDK classes are absent. Otherwise it initializes GDTADManager with the
     * Application and the config's GDT app id, which the load guards below then rely on.
     */
    @Override
    public void initialize(Application context) {
        if (!isSupported())
            return;
        // The Application's base context is used for the AdManager lookup here, while loads pass
        // the Activity.
        final String appId = AdManager.getInstance(context.getBaseContext()).getConfig().getGdtAppId();
        GDTADManager.getInstance().initWith(context, appId);
    }
    /**
     * The context is ignored; initialization state comes only from the GDTADManager singleton.
     */
    public boolean isInitialized(Context context) {
        return GDTADManager.getInstance().isInitialized();
    }

    @Override
    protected String getName() {
        return "优量汇";
    }

    /**
     * Removes and destroys the five per-id adapters for this code id. Each helper is a no-op when
     * the id is absent, and native, feed and express adapters are left untouched.
     */
    @Override
    public void destroy(String codeId) {
        destroyBanner(codeId);
        destroyInterstitial(codeId);
        destroyExpressBanner(codeId);
        destroyReward(codeId);
        destroySplash(codeId);
    }

    /**
     * Reuses the adapter for a code id across loads, so a second load with the same id goes
     * through the same BannerAd. Width is truncated to int while height stays a float.
     */
    private void loadBannerAd(final Activity activity, String codeId, float width, float height, int overTime, BannerAdListener listener) {
        BannerAd adapter;
        if (bannerAdapters.containsKey(codeId)) {
            adapter = bannerAdapters.get(codeId);
        } else {
            adapter = new BannerAd(activity);
            bannerAdapters.put(codeId, adapter);
        }
        String appId = AdManager.getInstance(activity).getConfig().getAppId();
        adapter.load(activity, appId, codeId, (int)width, height, overTime, listener);
    }

    /**
     * The adapter is destroyed before removal, so the next load for this id builds a fresh
     * BannerAd.
     */
    private void destroyBanner(String codeId) {

        if (bannerAdapters.containsKey(codeId)) {
            BannerAd adapter = bannerAdapters.get(codeId);
            adapter.destroy();
            bannerAdapters.remove(codeId);
        }
    }

    /**
     * Follows the same reuse-by-code-id pattern as loadBannerAd, passing both the accepted and the
     * max width to the NativeExpressAd.
     */
    private void loadExpressBannerAd(final Activity activity, String codeId, float acceptedWidth, float maxWidth, ExpressBannerAdListener listener) {
        NativeExpressAd adapter;
        if (expressBannerAdapters.containsKey(codeId)) {
            adapter = expressBannerAdapters.get(codeId);
        } else {
            adapter = new NativeExpressAd(activity);
            expressBannerAdapters.put(codeId, adapter);
        }
        String appId = AdManager.getInstance(activity).getConfig().getAppId();
        adapter.load(activity, appId, codeId,acceptedWidth, maxWidth, listener);
    }

    private void destroyExpressBanner(String codeId) {
        if (expressBannerAdapters.containsKey(codeId)) {
            NativeExpressAd adapter = expressBannerAdapters.get(codeId);
            adapter.destroy();
            expressBannerAdapters.remove(codeId);
        }
    }

    /**
     * Reward adapters use the same per-code-id cache, so loading again for a loaded id reuses the
     * existing RewardAdapter.
     */
    private void loadRewardAd(Activity activity, String codeId, RewardAdListener listener) {
        RewardAdapter adapter;
        if (rewardAdapters.containsKey(codeId)) {
            adapter = rewardAdapters.get(codeId);
        } else {
            adapter = new RewardAdapter(activity);
            rewardAdapters.put(codeId, adapter);
        }
        String appId = AdManager.getInstance(activity).getConfig().getAppId();
        adapter.load(activity, appId, codeId, listener);
    }

    /**
     * Returns false when nothing was loaded for this id, and otherwise the adapter's own
     * readiness.
     */
    private boolean isRewardReady(Activity activity, String codeId) {
        RewardAdapter adapter = rewardAdapters.get(codeId);
        if (adapter == null) return false;
        return adapter.isReady();
    }

    /**
     * Returns false without showing when no adapter exists for the id.
     */
    private boolean showReward(Activity activity, String codeId) {
        RewardAdapter adapter = rewardAdapters.get(codeId);
        if (adapter == null)
            return false;
        return adapter.show(activity);
    }

    private void destroyReward(String codeId) {
        if (rewardAdapters.containsKey(codeId)) {
            RewardAdapter adapter = rewardAdapters.get(codeId);
            adapter.destroy();
            rewardAdapters.remove(codeId);
        }
    }

    /**
     * Interstitials are cached per code id like rewards, and the AdListener is handed straight to
     * the adapter.
     */
    private void loadInterstitialAd(Activity activity, String codeId, AdListener listener) {
        InterstitialAdapter adapter;
        if (interstitialAdapters.containsKey(codeId)) {
            adapter = interstitialAdapters.get(codeId);
        } else {
            adapter = new InterstitialAdapter(activity);
            interstitialAdapters.put(codeId, adapter);
        }
        String appId = AdManager.getInstance(activity).getConfig().getAppId();
        adapter.load(activity, appId, codeId, listener);
    }

    private boolean showInterstitial(Activity activity, String codeId) {
        InterstitialAdapter adapter = interstitialAdapters.get(codeId);
        if (adapter == null)
            return false;
        return adapter.show(activity);
    }

    private boolean isInterstitialReady(Activity activity, String codeId) {
        InterstitialAdapter adapter = interstitialAdapters.get(codeId);
        if (adapter == null) return false;
        return adapter.isReady();
    }

    private void destroyInterstitial(String codeId) {
        if (interstitialAdapters.containsKey(codeId)) {
            InterstitialAdapter adapter = interstitialAdapters.get(codeId);
            adapter.destroy();
            interstitialAdapters.remove(codeId);
        }
    }

    /**
     * Caches a SplashAdapter per code id and passes the user id and callback to its load.
     */
    private void loadSplashAd(Activity activity, String codeId, int timeOut, String userId, RewardCallback listener) {
        SplashAdapter adapter;
        if (splashAdapters.containsKey(codeId)) {
            adapter = splashAdapters.get(codeId);
        } else {
            adapter = new SplashAdapter(activity);
            splashAdapters.put(codeId, adapter);
        }
        String appId = AdManager.getInstance(activity).getConfig().getAppId();
        adapter.load(activity, appId, codeId, userId, listener);
    }

    /**
     * Silently returns when no splash was loaded for this id, since the method has no result to
     * report.
     */
    private void showSplash(Activity activity, String codeId) {
        SplashAdapter adapter = splashAdapters.get(codeId);
        if (adapter == null)
            return;
        adapter.show(activity);
    }

    /**
     * Readiness is delegated to the cached adapter, and an unknown id reads as not ready.
     */
    private boolean isSplashReady(Activity activity, String codeId) {
        SplashAdapter adapter = splashAdapters.get(codeId);
        if (adapter == null)
            return false;
        return adapter.isReady();
    }

    private void destroySplash(String codeId) {
        if (splashAdapters.containsKey(codeId)) {
            SplashAdapter adapter = splashAdapters.get(codeId);
            adapter.destroy();
            splashAdapters.remove(codeId);
        }
    }


    /**
     * Native ads go through a SplashAdLoader per code id, which receives the timeout and the
     * target container.
     */
    private void loadNativeAd(Activity activity, String codeId, int timeOut, ViewGroup container, NativeAdListener listener) {
        SplashAdLoader adapter;
        if (nativeAdapters.containsKey(codeId)) {
            adapter = nativeAdapters.get(codeId);
        } else {
            adapter = new SplashAdLoader();
            nativeAdapters.put(codeId, adapter);
        }
        String appId = AdManager.getInstance(activity).getConfig().getAppId();
        adapter.loadSplash(activity, appId, codeId, timeOut, container, listener);
    }

    /**
     * Delegates to showSplash on the cached loader and returns false when the id was never loaded.
     */
    private boolean showNativeAd(Activity activity, String codeId, ViewGroup container, Object nativeAd) {
        SplashAdLoader adapter = nativeAdapters.get(codeId);
        if (adapter == null) return false;
        return adapter.showSplash(container, nativeAd);
    }


    /**
     * Loads through the splash adapter map keyed by the params' code id, with the RewardCallback
     * receiving its events.
     */
    @Override
    public void loadRewardVideoAd(Activity activity, SplashParams params, RewardCallback listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        // When uninitialized, any splash adapter cached for this id is destroyed before the error,
        // so a later ready or show check for it returns false.
        if (!isInitialized(activity)) {
            destroySplash(params.getCodeId());
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadSplashAd(activity, params.getCodeId(), params.getTimeout(), params.getUserId(), listener);
    }

    @Override
    public void loadNativeAd(Activity activity, @NonNull NativeParams params, NativeAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        // Unlike the banner, interstitial, reward and splash paths, a failed init check here
        // leaves the cached native adapter in place.
        if (!isInitialized(activity)) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadNativeAd(activity, params.getCodeId(), params.getTimeout(), params.getContainer(), listener);
    }

    @Override
    public void loadBannerAd(Activity activity, BannerParams params, BannerAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        // A failed init check also destroys and removes the cached banner for this id, so the next
        // successful load creates a new one.
        if (!isInitialized(activity)) {
            destroyBanner(params.getCodeId());
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadBannerAd(activity, params.getCodeId(), params.getWidth(), params.getHeight(), params.getTimeout(), listener);
    }

    @Override
    public void loadExpressBannerAd(Activity activity, TouchPosition params, ExpressBannerAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            destroyExpressBanner(params.getCodeId());
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadExpressBannerAd(activity, params.getCodeId(),params.getAcceptedWidth(), params.getMaxWidth(), listener);
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdHolder params, AdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            destroyInterstitial(params.getCodeId());
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadInterstitialAd(activity, params.getCodeId(), listener);
    }

    @Override
    public void loadRewardAd(Activity activity, SplashAdManager params, RewardAdListener listener) {
        if (!isSupported()) {
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "This platform is not supported");
            return;
        }
        if (!isInitialized(activity)) {
            destroyReward(params.getCodeId());
            if (listener != null)
                listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        loadRewardAd(activity, params.getCodeId(), listener);
    }


    /**
     * Ready checks skip the initialization test and consult only the cached adapters.
     */
    @Override
    public boolean isInterstitialReadyFor(Activity activity, AdHolder params) {
        if (!isSupported())
            return false;
        return isInterstitialReady(activity, params.getCodeId());
    }

    @Override
    public boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        if (!isSupported())
            return false;
        return isRewardReady(activity, params.getCodeId());
    }

    @Override
    public boolean isSplashReadyFor(Activity activity, SplashParams params) {
        if (!isSupported())
            return false;
        return isSplashReady(activity, params.getCodeId());
    }

    /**
     * Answers by calling showNativeAd, so a true result means the loader's showSplash took the
     * given native ad into the params' container.
     */
    @Override
    public boolean isNativeReadyFor(Activity activity, NativeParams params) {
        if (!isSupported())
            return false;
        return showNativeAd(activity, params.getCodeId(), params.getContainer(), params.getNativeAd());
    }

    @Override
    public void showSplashFor(Activity activity, SplashParams params) {
        if (!isSupported())
            return;
        showSplash(activity, params.getCodeId());
    }

    /**
     * Returns false both when the platform is missing and when nothing was loaded for the id.
     */
    @Override
    public boolean showInterstitialFor(Activity activity, AdHolder params) {
        if (!isSupported())
            return false;
        return showInterstitial(activity, params.getCodeId());
    }

    @Override
    public boolean showRewardFor(Activity activity, SplashAdManager params) {
        if (!isSupported())
            return false;
        return showReward(activity, params.getCodeId());
    }


    /**
     * Probes for GDTADManager on every call; a ClassNotFoundException is printed and yields false
     * instead of propagating.
     */
    public boolean isSupported() {
        boolean isSupported = false;
        try {
            isSupported = ClassUtils.findClass("com.qq.e.comm.managers.GDTADManager") != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return isSupported;
    }
}

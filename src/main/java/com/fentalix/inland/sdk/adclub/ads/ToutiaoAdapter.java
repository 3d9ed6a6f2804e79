/*
 * Connects the Toutiao SDK (TTAdSdk) to AdPlatform. initialize configures and starts the SDK, and
 * each public load checks that the SDK class exists and that initialize has run before handing off
 * to a per-ad-code adapter. Banner, express banner, rewarded video, reward, native and
 * interstitial adapters live in concurrent maps keyed by ad code and are reused by later loads
 * with the same code, while feed and express ads each share a single loader. Readiness and show
 * calls look up the adapter stored by an earlier load with the same code, so the load must come
 * first. destroy releases the banner, express banner, reward, interstitial and rewarded video
 * adapters stored under a tag.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import log.common.util.core.LogUtils;
import sdk.base.hm.common.util.ReflectUtils;
import sdk.base.hm.common.util.ResourceUtils;
import sdk.base.open.SdkFacade;

/**
 * 头条(穿山甲)平台广告的加载、展示与销毁
 */

public class ToutiaoAdapter extends AdPlatform{

    /**
     * Set to true once TTAdSdk.init returns without throwing; it does not wait for the init
     * callback, so it is already true even when init later reports fail.
     */
    public boolean initialized = false;
    /**
     * The answer comes only from the flag set in initialize.
     */
    public boolean isInitialized(Context context) {
        return initialized;
    }

    @Override
    protected String getName() {
        return "头条";
    }
    /**
     * Each map below is keyed by ad code; one adapter per code is created on the first load and
     * kept until the matching destroy removes it.
     */
    public ConcurrentMap<String, BannerAdapter> bannerAdapters;
    public ConcurrentMap<String, ExpressBannerAdapter> expressBannerAdapters;
    public ConcurrentMap<String, RewardVideoAdapter> rewardVideoAdapters;
    public ConcurrentMap<String, RewardAdapter> rewardAdapters;
    public ConcurrentMap<String, ToutiaoSplashLoader> splashLoaders;
    public ConcurrentMap<String, CsjFullScreenVideoManager> interstitialAdapters;
    /**
     * Feed and express ads share these two loaders across all ad codes, instead of keeping one per
     * code.
     */
    public FeedAdLoader feedAdLoader= new FeedAdLoader();
    public ExpressAdLoader expressAdLoader = new ExpressAdLoader();
    public ToutiaoAdapter() {
        splashLoaders = new ConcurrentHashMap<>();
        bannerAdapters = new ConcurrentHashMap<>();
        expressBannerAdapters = new ConcurrentHashMap<>();
        rewardAdapters = new ConcurrentHashMap<>();
        rewardVideoAdapters = new ConcurrentHashMap<>();
        interstitialAdapters = new ConcurrentHashMap<>();
    }


    //加载banner广告
    private void loadBannerAd(Activity activity, String tag, float width, float height, int count, boolean isMute, BannerAdListener listener) {
        BannerAdapter adapter;
        // The first load for a tag creates and registers an adapter, and later loads with that tag
        // reuse it, so destroy(tag) reaches the same object that loaded.
        if (bannerAdapters.containsKey(tag)) {
            adapter = bannerAdapters.get(tag);
        } else {
            adapter = new BannerAdapter((activity));
            bannerAdapters.put(tag, adapter);
        }
        adapter.loadAd(activity, tag, width, height, count, isMute, listener);
    }
    //加载模板banner广告
    private void loadExpressBannerAd(Activity activity, String tag, float width, float height, boolean isMute, ExpressBannerAdListener listener) {
        ExpressBannerAdapter adapter;
        // Express banners follow the same create-once, reuse-by-tag rule as plain banners, in
        // their own map.
        if (expressBannerAdapters.containsKey(tag)) {
            adapter = expressBannerAdapters.get(tag);
        } else {
            adapter = new ExpressBannerAdapter((activity));
            expressBannerAdapters.put(tag, adapter);
        }
        adapter.loadAd(activity, tag, width, height,isMute, listener);
    }
    //加载feedAd
    private void loadFeedAd(Activity activity, String tag, int count, float width, float height, boolean isMute, FeedAdListener listener) {
        // The loader is re-created only if the field has been set to null.
        if (feedAdLoader == null) {
            feedAdLoader = new FeedAdLoader();
        }

        feedAdLoader.loadAd(activity, tag, count, width, height, isMute, listener);
    }
    //加载expressAD
    private void loadExpressAd(Activity activity, String tag, int width, int height, int count, boolean isMute, ExpressAdListener listener) {
        // As with the feed loader, a new express loader is made only when the field is null.
        if (expressAdLoader == null) {
            expressAdLoader = new ExpressAdLoader();
        }
        expressAdLoader.loadAd(activity, tag, width, height,count,isMute, listener);
    }
    /**
     * 加载激励视频
     */
    private void loadRewardVideoAd(Activity activity, String tag, int orientation , String userID, boolean autoDownload, RewardCallback callback ) {
        RewardVideoAdapter adapter;
        // The adapter stored here is the one isRewardVideoReady and showRewardVideo later look up
        // by the same tag.
        if (rewardVideoAdapters.containsKey(tag)) {
            adapter = rewardVideoAdapters.get(tag);
        } else {
            adapter = new RewardVideoAdapter(activity);
            rewardVideoAdapters.put(tag, adapter);
        }
        adapter.loadAd(activity, tag, orientation ,userID,autoDownload ,callback);
    }

    //加载NativeAD
    private void loadNativeAd(Activity activity, String tag, int timeout, boolean disableDownloadConfirm, ViewGroup container, final NativeAdListener listener) {
        ToutiaoSplashLoader adapter;
        // Native ads use ToutiaoSplashLoader, kept in splashLoaders so that showNativeAd can later
        // render the loaded ad into a container.
        if (splashLoaders.containsKey(tag)) {
            adapter = splashLoaders.get(tag);
        } else {
            adapter = new ToutiaoSplashLoader();
            splashLoaders.put(tag, adapter);
        }
        adapter.loadSplash(activity, tag, timeout, disableDownloadConfirm, container, listener);
    }
    /**
     * 加载贴片激励
     */
    private void loadRewardAd(Activity activity, String tag, boolean disableDownloadConfirm, RewardAdListener callback) {
        RewardAdapter adapter;
        // The reward adapter kept here answers isRewardReady and showReward for the same tag.
        if (rewardAdapters.containsKey(tag)) {
            adapter = rewardAdapters.get(tag);
        } else {
            adapter = new RewardAdapter(activity);
            rewardAdapters.put(tag, adapter);
        }
        adapter.loadAd(activity, tag, disableDownloadConfirm, callback);
    }

    /**
     * 加载插页广告
     */
    private void loadInterstitialAd(Activity activity, String code, boolean muted, AdListener callback) {
        CsjFullScreenVideoManager adapter;
        // Interstitials use CsjFullScreenVideoManager, reused per code so that isInterstitialReady
        // and showInterstitial find the one that loaded.
        if (interstitialAdapters.containsKey(code)) {
            adapter = interstitialAdapters.get(code);
        } else {
            adapter = new CsjFullScreenVideoManager(activity);
            interstitialAdapters.put(code, adapter);
        }
        adapter.load(activity, code, muted, callback);
    }

    //加载banner广告
    @Override
    public void loadBannerAd(final Activity activity, final BannerParams params, final BannerAdListener listener) {
        // The SDK check comes first; a missing class reports Integer.MAX_VALUE, unlike the
        // Integer.MIN_VALUE that PlatformManager uses for an unknown platform.
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }
        // Before initialize has run, any adapter left under this code is destroyed first, so a
        // stale one cannot answer later readiness or show calls.
        if (!isInitialized(activity)) {
            destroyBanner(params.getAdCode());
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }

        loadBannerAd(activity, params.getAdCode(), params.getWidth(), params.getHeight(), params.getCount(), params.isMute(), listener);
    }
    //加载模板banner广告
    @Override
    public void loadExpressBannerAd(final Activity activity, final TouchPosition params, final ExpressBannerAdListener listener) {
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }
        // The same check-then-clean-up order as the banner: the express banner kept under this
        // code is destroyed before the error is reported.
        if (!isInitialized(activity)) {
            destroyExpressBanner(params.getAdCode());
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }

        loadExpressBannerAd(activity, params.getAdCode(), params.getWidth(),params.getHeight(),params.isMute(), listener);
    }

    //加载信息流广告
    @Override
    public void loadFeedAd(final Activity activity, final AdConfig2 params, final FeedAdListener listener) {

        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }

        // Feed, express and native loads report 'please init first' without the cleanup step that
        // the banner, express banner, interstitial, reward and rewarded video loads perform.
        if (!isInitialized(activity)) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }

        loadFeedAd(activity, params.getAdCode(),params.getQuality(),params.getScaleX(),params.getScaleY(), params.isMute() ,listener);
    }

    //加载模板广告
    @Override
    public void loadExpressAd(final Activity activity, final InterstitialParams params, final ExpressAdListener listener) {
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }
        if (!isInitialized(activity)) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }
        loadExpressAd(activity, params.getAdCode(),params.getWidth(),params.getHeight(), params.getCount() ,params.isMute(), listener);
    }

    //加载原生广告
    @Override
    public void loadNativeAd(final Activity activity, @NonNull final NativeParams params, final NativeAdListener listener) {
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }
        if (!isInitialized(activity)) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }

        loadNativeAd(activity, params.getAdCode(),params.getTimeout(), params.isMute() ,params.getContainer(), listener);
    }

    //加载插页广告
    @Override
    public void loadInterstitialAd(final Activity activity, final AdHolder params, final AdListener listener) {
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }

        // An uninitialized platform releases the interstitial manager kept under this code before
        // the error is sent.
        if (!isInitialized(activity)) {
            destroyInterstitial(params.getAdCode());
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }
        loadInterstitialAd(activity, params.getAdCode(), params.isMute(), listener);
    }

    @Override
    public void loadRewardAd(final Activity activity, final SplashAdManager params, final RewardAdListener listener) {
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }

        // Same cleanup as the other per-code types: the reward adapter under this code is
        // destroyed before the error.
        if (!isInitialized(activity)) {
            destroyReward(params.getAdCode());
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }

        loadRewardAd(activity, params.getAdCode(), params.isMute(), listener);
    }

    @Override
    public void loadRewardVideoAd(final Activity activity, final SplashParams params, final RewardCallback listener) {
        if (!isSupported()) {
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "TT platform is not supported");
            }
            return;
        }

        // The rewarded video adapter under this code is released before 'please init first' is
        // reported.
        if (!isInitialized(activity)) {
            destroyRewardVideo(params.getAdCode());
            if (null != listener) {
                listener.onError(Integer.MAX_VALUE, "please init first");
            }
            return;
        }

        loadRewardVideoAd(activity, params.getAdCode(), params.getTimeout(),params.getUserId() ,params.isMute(), listener);
    }
    //初始化
    @Override
    public void initialize(final Application application) {
        // The base context serves the config lookup, resources and TTAdSdk.init, while the
        // Application itself is captured for the OAID callback.
        Context context = application.getBaseContext();
        // Without the SDK class, this returns early and initialized stays false, so every later
        // load reports 'TT platform is not supported' first.
        if (!isSupported()) {
            return;
        }
        PlatformConfig platformConfig = AdManager.getInstance(context).getConfig();
        // The app id comes from the shared config, which PlatformManager.initialize fills before
        // it calls this method.
        String appId = platformConfig.getToutiaoAppId();
        // Any exception while building the config or calling init is caught and printed, which
        // leaves initialized false so later loads report 'please init first'.
        try {
            TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(false) //不使用TextureView播放视频
                    .appName(context.getResources().getString(ResourceUtils.getStringId(context,"app_name")))
                    .titleBarTheme(0)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(false) //关闭调试日志
                    .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(true)//是否支持多进程，true支持
                    .customController(new TTCustomController() {
                        // 提供设备OAID
                        @Override
                        public String getDevOaid() {
                            // The OAID is fetched through SdkFacade with the Application whenever
                            // the SDK calls this method.
                            return SdkFacade.getSdkId(application);
                        }
                    })
                    .build();
            // The init result arrives through this callback and is only logged; neither outcome
            // changes initialized.
            TTAdSdk.init(context, ttAdConfig,new TTAdSdk.InitCallback() {
                @Override
                public void success () {
                   LogUtils.d("TT init success");
                }

                @Override
                public void fail (int code, String msg){
                   LogUtils.e("TT init fail code = %s, msg = %s", code, msg);
                }
            });
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //销毁
    @Override
    public void destroy(String tag) {
        // Each helper first checks its own map, so a tag that is missing from some maps is skipped
        // there without error.
        destroyBanner(tag);
        destroyReward(tag);
        destroyExpressBanner(tag);
        destroyInterstitial(tag);//插页
        destroyRewardVideo(tag);//激励视频
    }

    @Override
    public boolean isNativeReadyFor(Activity activity, NativeParams params) {
        // Despite being a readiness query, this renders the stored native ad into
        // params.getContainer() with params.getExtra() and returns whether that succeeded.
        if (!isInitialized(activity)) {
            return false;
        }
        return showNativeAd(activity, params.getAdCode(), params.getContainer(), params.getExtra());
    }

    @Override
    public boolean showInterstitialFor(Activity activity, AdHolder params) {
        if (!isInitialized(activity)) {
            return false;
        }
        // Returns the interstitial manager's show result, or false when the platform is
        // uninitialized or no load ran for this code.
        return showInterstitial(activity,params.getAdCode());
    }

    @Override
    public boolean showRewardFor(Activity activity, SplashAdManager params) {
        if (!isInitialized(activity)) {
            return false;
        }
        // Returns the reward adapter's show result, or false when no reward load ran for this
        // code.
        return showReward(activity,params.getAdCode());
    }

    @Override
    public boolean isInterstitialReadyFor(Activity activity, AdHolder params) {
        if (!isInitialized(activity)) {
            return false;
        }
        // Reads the interstitial manager's isAvailable for this code.
        return isInterstitialReady(activity,params.getAdCode());
    }

    @Override
    public boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        if (!isInitialized(activity)) {
            return false;
        }
        // Reads the reward adapter's isReady for this code.
        return isRewardReady(activity,params.getAdCode());
    }

    @Override
    public boolean isSplashReadyFor(Activity activity, SplashParams params) {
        if (!isInitialized(activity)) {
            return false;
        }
        // Answers from the rewarded video adapter's isLoaded, looked up by the SplashParams ad
        // code.
        return isRewardVideoReady(activity,params.getAdCode());
    }

    @Override
    public void showSplashFor(Activity activity, SplashParams params) {
        if (!isInitialized(activity)) {
            return;
        }
        // Shows the rewarded video; when the platform is uninitialized or the adapter is missing,
        // this returns silently and fires no callback.
        showRewardVideo(activity,params.getAdCode());
    }
    //检查头条SDK是否存在
    public  boolean isSupported() {
        try {
            // Looks the SDK entry class up by name, so its absence shows up as
            // ClassNotFoundException, which yields false after the trace is printed.
            return ReflectUtils.forName("com.bytedance.sdk.openadsdk.TTAdSdk") != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void destroyBanner(String tag) {
        // The adapter is destroyed before it is removed, so it can release its resources first; a
        // tag that is not present is ignored.
        if (bannerAdapters.containsKey(tag)) {
            bannerAdapters.get(tag).destroy();
            bannerAdapters.remove(tag);
        }
    }
    private void destroyExpressBanner(String tag) {
        if (expressBannerAdapters.containsKey(tag)) {
            expressBannerAdapters.get(tag).destroy();
            expressBannerAdapters.remove(tag);
        }
    }
    /**
     * Interstitial managers and rewarded video adapters are released through release() rather than
     * destroy().
     */
    private void destroyInterstitial(String code) {
        if (interstitialAdapters.containsKey(code)) {
            interstitialAdapters.get(code).release();
            interstitialAdapters.remove(code);
        }
    }
    private void destroyReward(String tag) {
        if (rewardAdapters.containsKey(tag)) {
            rewardAdapters.get(tag).destroy();
            rewardAdapters.remove(tag);
        }
    }
    private void destroyRewardVideo(String code) {
        if (rewardVideoAdapters.containsKey(code)) {
            rewardVideoAdapters.get(code).release();
            rewardVideoAdapters.remove(code);
        }
    }
    /**
     * 判断NativeAD是否显示成功
     */
    private boolean showNativeAd(Activity activity, String tag, ViewGroup container, Object adView) {
        // A null loader means no native load has run for this tag, so nothing is shown.
        ToutiaoSplashLoader loader = splashLoaders.get(tag);
        if (loader == null) {
            return false;
        }
        return loader.showView(container,adView);
    }

    /**
     * 判断贴片是否准备就绪
     */
    private boolean isRewardReady(Activity activity, String tag) {
        RewardAdapter adapter = rewardAdapters.get(tag);
        if (adapter == null) {
            return false;
        }
        return adapter.isReady();
    }
    /**
     * 展示贴片
     */
    private boolean showReward(Activity activity, String tag) {
        // Passes the activity to the stored reward adapter and returns whether it showed; with no
        // adapter, the result is false.
        RewardAdapter adapter = rewardAdapters.get(tag);
        if (adapter == null) {
            return false;
        }
        return adapter.show(activity);
    }
    /**
     * 判断激励视频是否准备就绪
     */
    private boolean isRewardVideoReady(Activity activity, String tag) {
        RewardVideoAdapter adapter = rewardVideoAdapters.get(tag);
        if (adapter == null) {
            return false;
        }
        return adapter.isLoaded();
    }
    /**
     * 展示激励视频
     */
    private void showRewardVideo(Activity activity, String tag) {
        // A missing adapter ends the call with no feedback, because this method returns nothing.
        RewardVideoAdapter adapter = rewardVideoAdapters.get(tag);
        if (adapter == null) {
            return;
        }
        adapter.show(activity);
    }
    /**
     * 判断插页是否准备就绪
     */
    private boolean isInterstitialReady(Activity activity, String code) {
        CsjFullScreenVideoManager adapter = interstitialAdapters.get(code);
        if (adapter == null) {
            return false;
        }
        return adapter.isAvailable();
    }
    /**
     * 展示插页
     */
    private boolean showInterstitial(Activity activity, String code) {
        CsjFullScreenVideoManager adapter = interstitialAdapters.get(code);
        if (adapter == null) {
            return false;
        }
        return adapter.show(activity);
    }

}

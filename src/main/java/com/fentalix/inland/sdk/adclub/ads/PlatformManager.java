/*
 * Routes ad requests to per-network adapter objects keyed by an integer platform id. A
 * process-wide instance builds the map lazily from the shared PlatformConfig: buildPlatformIds
 * turns each non-empty app id into a platform id, createPlatforms maps those ids to adapters, and
 * getPlatforms caches the result. initialize has to run first, because it writes the app ids into
 * the config before the map is built, then initializes each adapter, the download tracker and the
 * ad cache. Every load, readiness, show and destroy call then looks up the requested platform id
 * and either forwards to that adapter or reports the miss as an error callback, false, or nothing.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;

/**
 * 广告平台管理，按平台编号分发广告请求
 */

public class PlatformManager {
    /**
     * Declared volatile so that, with the double-checked locking below, another thread never sees
     * a partly constructed instance.
     */
    public volatile static PlatformManager instance;
    /**
     * Built once, from the config as it stands on the first use that finds an app id, and never
     * rebuilt.
     */
    public HashMap<Integer, AdPlatform> platforms;

    /**
     * The context matters only on the first call that creates the instance; later calls return
     * that same object whatever context they pass.
     */
    public static PlatformManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlatformManager.class) {
                if (instance == null) {
                    instance = new PlatformManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does no work; the platform map is built on demand by getPlatforms.
     */
    public PlatformManager(Context context) {
    }

    /**
     * 根据各平台的配置确定启用的平台编号
     * 平台编号：0头条 1广点通 2百度 4快手 7MTT 8InMobi
     */
    private ArrayList<Integer> buildPlatformIds(String adTToutiao, String adGdt, String adDu,
                                                String adDuId,String adGdtId,String adKs,
                                                String adKsId,String adMintegral,String adMttId,
                                                String adInmobi){
        // Ids are appended in the fixed order 0, 1, 2, 4, 7, 8, one for each matching non-empty
        // argument; for example, only a Toutiao and an InMobi app id give [0, 8].
        ArrayList<Integer> platformIds = new ArrayList<>();
        if (!TextUtils.isEmpty(adTToutiao)) {
            platformIds.add(0);
        }else {
            Log.w("warning", "The TT platform is not configured");
        }
        if (!TextUtils.isEmpty(adGdt)) {
            platformIds.add(1);
        }else {
            Log.w("warning", "The QQ platform is not configured");
        }
        if (!TextUtils.isEmpty(adDu)) {
            platformIds.add(2);
        }else {
            Log.w("warning", "The Du platform is not configured");
        }
        if (!TextUtils.isEmpty(adKs) && !TextUtils.isEmpty(adKs)) {
            platformIds.add(4);
        }else {
            Log.w("warning", "The KS platform is not configured");
        }
        if (!TextUtils.isEmpty(adMttId)) {
            platformIds.add(7);
        }else {
            Log.w("warning", "The MTT platform is not configured");
        }
        if (!TextUtils.isEmpty(adInmobi)) {
            platformIds.add(8);
        }else {
            Log.w("warning", "The InMobi platform is not configured");
        }
        // With no platform configured, this throws NullPointerException instead of returning an
        // empty list, so getPlatforms fails and the field stays null.
        if (platformIds.isEmpty()){
            throw new NullPointerException("No platforms are set up");
        }
        return platformIds;
    }
    /**
     * 按平台编号创建对应的平台对象并放入列表
     */
    private HashMap<Integer, AdPlatform> createPlatforms(Context context, HashMap<Integer, AdPlatform> platformMap,
                                                         ArrayList<Integer> platformIds){
        // The id itself becomes the map key, so an id that appeared twice would replace the
        // earlier adapter; ids without a matching branch are skipped.
        for (int platformId : platformIds) {
            AdPlatform platform;
            if (0 == platformId) {
                platform = new ToutiaoAdapter();
                platformId = 0;
            } else if (1 == platformId) {
                platform = new GdtAdapter();
                platformId = 1;
            } else if (2 == platformId) {
                platform = new DuAdapter();
                platformId = 2;
            } else if (4 == platformId) {
                platform = new KsAdapter();
                platformId = 4;
            }  else if (7 == platformId) {
                platform = new MttAdapter();
                platformId = 7;
            }   else if (8 == platformId) {
                platform = new InMobiAdapter();
                platformId = 8;
            } else {
                continue;
            }
            platformMap.put(platformId, platform);
        }
        return platformMap;
    }

    /**
     * 获取各个渠道对象
     */
    private HashMap<Integer, AdPlatform> getPlatforms(Context context) {
        if (platforms == null) {
            // The field is assigned only once the build succeeds. If buildPlatformIds throws (no
            // app id stored yet), the next call, such as initialize, builds the set again.
            PlatformConfig platformConfig = AdManager.getInstance(context).getConfig();
            // The ids come from the config shared through AdManager, so the set depends on what
            // initialize stored through setAppIds before this first successful build.
            ArrayList<Integer> platformIds= buildPlatformIds(platformConfig.getToutiaoAppId(),
                    platformConfig.getGdtAppId(),platformConfig.getDuAppId(),platformConfig.getDuId(),platformConfig.getGdtId(),
                    platformConfig.getKsAppId(),platformConfig.getKsId(),platformConfig.getMintegralAppId(),platformConfig.getMttId(),
                    platformConfig.getInmobiAppId());
            platforms = createPlatforms(context, new HashMap<Integer, AdPlatform>(), platformIds);
        }
        return platforms;
    }

    /**
     * banner广告
     */
    public void loadBannerAd(Activity activity, BannerParams params, BannerAdListener listener) {
        // The lookup uses the activity's base context. An unconfigured or unknown platform id gets
        // Integer.MIN_VALUE on the listener, which is called without a null check and so must be
        // non-null here.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadBannerAd(activity, params, listener);
    }

    /**
     * 模板广告
     */
    public void loadExpressAd(final Activity activity, final InterstitialParams params, final ExpressAdListener listener) {
        // Follows the same lookup-and-forward pattern as loadBannerAd; the adapter then decides
        // support itself, for example ToutiaoAdapter reports Integer.MAX_VALUE when its SDK class
        // is missing.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadExpressAd(activity, params, listener);
    }

    /**
     * feed广告
     */
    public void loadFeedAd(final Activity activity, final AdConfig2 params, final FeedAdListener listener) {
        // Feed ads are forwarded unchanged once the platform is found; a miss reports
        // Integer.MIN_VALUE to the listener.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadFeedAd(activity, params, listener);
    }

    /**
     * 广告插屏
     */
    public void loadInterstitialAd(final Activity activity, final AdHolder params, final AdListener listener) {
        // Interstitial loads are keyed by the AdHolder's platform; the chosen adapter keeps its
        // own per-code state that later readiness and show calls rely on.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadInterstitialAd(activity, params, listener);
    }
    /**
     * 贴片广告
     */
    public void loadRewardAd(final Activity activity, final SplashAdManager params, final RewardAdListener listener) {
        // Reward loads route on the SplashAdManager's platform id; a miss reports
        // Integer.MIN_VALUE like the other loads.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadRewardAd(activity, params, listener);
    }

    /**
     * 模板banner广告
     */
    public void loadExpressBannerAd(Activity activity, TouchPosition params, ExpressBannerAdListener listener) {
        // Express banners route on the TouchPosition's platform id; a miss reports
        // Integer.MIN_VALUE like the other loads.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadExpressBannerAd(activity, params, listener);
    }

    /**
     * 激励视频广告
     */
    public void loadRewardVideoAd(final Activity activity, final SplashParams params, final RewardCallback listener) {
        // Rewarded video loads route on the SplashParams' platform id, and the same params later
        // drive isSplashReadyFor and showSplashFor.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadRewardVideoAd(activity, params, listener);
    }

    /**
     * 原生渠道广告加载
     */
    public void loadNativeAd(Activity activity, NativeParams params, NativeAdListener listener) {
        // Native loads route on the NativeParams' platform id; a miss reports Integer.MIN_VALUE
        // like the other loads.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            listener.onError(Integer.MIN_VALUE, "platform is error");
            return;
        }
        platform.loadNativeAd(activity, params, listener);
    }

    /**
     * 广告渠道初始化
     * @param appContext 传入应用上下文
     * @param adConfig 广告初始化配置
     */
    public void initialize(Application appContext, AdClubConfig adConfig) {
        // Both arguments are checked first, so a null fails at once with a named message instead
        // of partway through setup.
        Objects.requireNonNull(appContext, "application is null");
        Objects.requireNonNull(adConfig, "adConfig is null");
        PlatformConfig platformConfig = AdManager.getInstance(appContext).getConfig();
        // The app ids must be stored before getPlatforms runs, because the platform set is built
        // from the config only once.
        platformConfig.setAppIds(adConfig.getToutiaoAppId(),adConfig.getGdtAppId(), adConfig.getDuAppId(),
                adConfig.getDuId(), adConfig.getGdtId(), adConfig.getKsAppId(),adConfig.getKsId(),
                adConfig.getMintegralAppId(), adConfig.getMttId(), adConfig.getInmobiAppId());
        // values() holds only the configured platforms; each adapter receives the Application and
        // checks for itself whether its SDK is present.
        Collection<AdPlatform> openPlatforms = getPlatforms(appContext).values();
        for (AdPlatform platform : openPlatforms) {
            platform.initialize(appContext);
        }
        // Download tracking and the ad cache are set up after all adapters; they still run when an
        // adapter's own initialization threw and caught the error inside itself.
        DownloadTracker.getInstance().init(appContext);
        AdCache2.getInstance().init(appContext.getApplicationContext());
    }

    /**
     * 设置尺寸
     */
    public void setSize(Context context, int width, int height) {
        // Only updates the size held in the shared config; the platform map is not touched.
        AdManager.getInstance(context).getConfig().setSize(width, height);
    }

    /**
     * 广告销毁
     */
    public void destroy(Context context, int type, String tag) {
        // type is a platform id; an unknown id is ignored without any callback, and the adapter
        // receives only the tag.
        AdPlatform platform = getPlatforms(context).get(type);
        if (null == platform) {
            return;
        }
        platform.destroy(tag);
    }

    /**
     * 广告插屏是否准备就绪
     */
    public boolean isInterstitialReadyFor(Activity activity, AdHolder params) {
        // Returns false both for an unconfigured platform and for an ad that is not ready, so
        // callers cannot tell the two apart.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return false;
        }
        return platform.isInterstitialReadyFor(activity,params);
    }

    /**
     * 广告贴片是否准备就绪
     */
    public boolean isRewardReadyFor(Activity activity, SplashAdManager params) {
        // Forwards to the adapter's reward readiness check for these params, or returns false when
        // the platform id has no adapter.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return false;
        }
        return platform.isRewardReadyFor(activity,params);
    }

    /**
     * 激励视频是否准备就绪
     */
    public boolean isSplashReadyFor(Activity activity, SplashParams params) {
        // Forwards to the adapter's isSplashReadyFor; ToutiaoAdapter answers that from the
        // rewarded video adapter stored under the ad code.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return false;
        }
        return platform.isSplashReadyFor(activity,params);
    }

    /**
     * 原生广告准备就绪
     */
    public boolean isNativeReadyFor(Activity activity, NativeParams params) {
        // Forwards to the adapter's native check, which in ToutiaoAdapter also renders the ad into
        // the params' container.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return false;
        }
        return platform.isNativeReadyFor(activity,params);
    }

    /**
     * 激励视频广告展示
     */
    public void showSplashFor(Activity activity, SplashParams params) {
        // When there is no adapter, nothing happens and no callback fires.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return;
        }
        platform.showSplashFor(activity,params);
    }

    /**
     * 插屏展示
     */
    public boolean showInterstitialFor(Activity activity, AdHolder params) {
        // The result is the adapter's show outcome, or false when the platform id is not
        // configured.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return false;
        }
        return platform.showInterstitialFor(activity,params);
    }

    /**
     * 贴片视频展示
     */
    public boolean showRewardFor(Activity activity, SplashAdManager params) {
        // The result is the adapter's reward show outcome, or false when the platform id is not
        // configured.
        AdPlatform platform = getPlatforms(activity.getBaseContext()).get(params.getPlatform());
        if (null == platform) {
            return false;
        }
        return platform.showRewardFor(activity,params);
    }

}

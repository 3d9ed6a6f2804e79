/*
 * Process-wide entry point that sets up the ad stack and routes each ad format to a per-id loader.
 * init starts AdClubSdk with ids copied from AdMetadata, settles first-open state, imports a
 * bundled ad config once, and stores the server address and app id. Each format keeps a
 * ConcurrentMap from ad id to its loader. A load call resets and reuses the loader for a known id
 * or creates and registers one, then registers the callback, packs its parameters and loads; later
 * is-loaded and show calls look the id up. destroy tears an id down in every map that holds it.
 */
package com.fentalix.inland.sdk.iad.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import sdk.common.permission.PermissionUtils;

import com.fentalix.inland.sdk.adclub.ads.AdClubConfig;
import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adcontent.core.ConfigManager;
import com.fentalix.inland.sdk.iad.ads.AdContainer;
import com.fentalix.inland.sdk.iad.ads.AdEventListener;
import com.fentalix.inland.sdk.iad.ads.AdCallback;
import com.fentalix.inland.sdk.iad.ads.AdHttpClient;
import com.fentalix.inland.sdk.iad.ads.AdMetadata;
import com.fentalix.inland.sdk.iad.ads.AdReporter;
import com.fentalix.inland.sdk.iad.ads.AdStorage;
import com.fentalix.inland.sdk.iad.ads.AdTouchPosition;
import com.fentalix.inland.sdk.iad.ads.BannerMediation;
import com.fentalix.inland.sdk.iad.ads.ConfigHandler;
import com.fentalix.inland.sdk.iad.ads.ConfigStore;
import com.fentalix.inland.sdk.iad.ads.DoubleSplashCallback;
import com.fentalix.inland.sdk.iad.ads.DoubleSplashMediation;
import com.fentalix.inland.sdk.iad.ads.DoubleSplashParams;
import com.fentalix.inland.sdk.iad.ads.DrawAdListener;
import com.fentalix.inland.sdk.iad.ads.DrawAdLoader;
import com.fentalix.inland.sdk.iad.ads.FeedAdLoader;
import com.fentalix.inland.sdk.iad.ads.FeedCallback;
import com.fentalix.inland.sdk.iad.ads.FeedSlotSize;
import com.fentalix.inland.sdk.iad.ads.FullScreenVideoAdapter;
import com.fentalix.inland.sdk.iad.ads.FullScreenVideoLoader;
import com.fentalix.inland.sdk.iad.ads.IadCache;
import com.fentalix.inland.sdk.iad.ads.InterstitialCallback;
import com.fentalix.inland.sdk.iad.ads.InterstitialMediation;
import com.fentalix.inland.sdk.iad.ads.InterstitialParams;
import com.fentalix.inland.sdk.iad.ads.NativeCallback;
import com.fentalix.inland.sdk.iad.ads.NativeMediation;
import com.fentalix.inland.sdk.iad.ads.RewardVideoCallback;
import com.fentalix.inland.sdk.iad.ads.RewardVideoMediation;
import com.fentalix.inland.sdk.iad.ads.RewardVideoParams;
import com.fentalix.inland.sdk.iad.ads.ScaleParams;
import com.fentalix.inland.sdk.iad.ads.SplashCallback;
import com.fentalix.inland.sdk.iad.ads.SplashMediation;
import com.fentalix.inland.sdk.iad.ads.TouchPosition;

import sdk.common.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class OpenApi {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile OpenApi mInstance;

    /**
     * A single handler per instance, used only by refreshCloudConfig.
     */
    public ConfigHandler configHandler = new ConfigHandler();

    public static PermissionUtils sInMobiAdActivity;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static OpenApi getInstance() {
        if(mInstance == null) {
            synchronized (OpenApi.class) {
                if (mInstance == null) {
                    mInstance = new OpenApi();
                }
            }
        }
        return mInstance;
    }



    /**
     * Keys are ad ids. ConcurrentHashMap rejects null keys, so a null adId makes containsKey throw
     * NullPointerException in each method below that looks an id up in these maps; only destroy
     * checks for null first.
     */
    public ConcurrentMap<String, SplashMediation> splashMediationMap = new ConcurrentHashMap<>();

    public ConcurrentMap<String, DoubleSplashMediation> doubleSplashMediationMap = new ConcurrentHashMap<String, DoubleSplashMediation>();

    public ConcurrentMap<String, BannerMediation> bannerMediationMap = new ConcurrentHashMap<>();

    public ConcurrentMap<String, InterstitialMediation> intervalMediationMap = new ConcurrentHashMap<>();

    public ConcurrentMap<String, FullScreenVideoLoader> fullScreenVideoMediationMap = new ConcurrentHashMap<>();

    public ConcurrentMap<String, NativeMediation> nativeMediationMap = new ConcurrentHashMap<String, NativeMediation>();

    public ConcurrentMap<String, RewardVideoMediation> rewardVideoMediationMap = new ConcurrentHashMap<String, RewardVideoMediation>();

    public ConcurrentMap<String, FeedAdLoader> feedHandlerConcurrentMap = new ConcurrentHashMap<>();

    public ConcurrentMap<String, DrawAdLoader> drawMediationMap = new ConcurrentHashMap<>();


    /**
     * Both arguments are required, and a null one throws NullPointerException with the given
     * message. The SDK starts first, first-open state is then settled from the stored preference,
     * the config store and finally the init report, and the connection details are written last.
     */
    public void init(Application application, AdMetadata adConfig) {
        Objects.requireNonNull(application, "application is null");
        Objects.requireNonNull(adConfig, "adConfig is null");
        AdClubSdk.init(application, buildIAdClubConfig(adConfig));
        // Copies a previously stored false from the preferences into IadCache before any
        // first-open decision below.
        amendNewUser(application.getBaseContext());
        IadCache iadCache = AdStorage.getInstance(application).getIadCache();
        ConfigStore configStore = AdStorage.getInstance(application).getConfigStore();
        // Runs before the first-open checks and imports the bundled config only while the store's
        // init flag is unset.
        initAdConfig(application);
        // When the config store reports that this is not the first launch, first-open is cleared
        // and the store's launch time is used instead of the current time.
        if (!configStore.isFirstLaunch()) {
            iadCache.setFirstOpen(false);
            iadCache.setFirstOpenTime(configStore.getFirstLaunchTime());
        }
        // Reached with first-open still set only when neither the preference nor the config store
        // cleared it; the init report is sent, the flag is cleared and the current time becomes
        // the first-open time.
        if (iadCache.isFirstOpen()) {
            AdReporter.getInstance().reportInit(application.getBaseContext());
            iadCache.setFirstOpen(false);
            iadCache.setFirstOpenTime(System.currentTimeMillis());
        }
        // The configured server address is where the iad and adcontent config requests go.
        iadCache.setConnectionUrl(adConfig.getServerUrl());
        // The adcontent cache store gets the same address, and its app id comes from getDuAppId.
        ConfigManager.getInstance(application).getCacheStore().setConnectionUrl(adConfig.getServerUrl());
        ConfigManager.getInstance(application).getCacheStore().setAppId(adConfig.getDuAppId());
    }

    private void amendNewUser(Context context) {
        // Reads FIRST_OPEN from the IAD_CACHE preferences with a default of true, so a missing
        // entry changes nothing and only a stored false is copied into IadCache.
        boolean firstOpen = context.getSharedPreferences("IAD_CACHE", Context.MODE_PRIVATE).getBoolean("FIRST_OPEN", true);
        if (!firstOpen) {
            AdStorage.getInstance(context).getIadCache().setFirstOpen(firstOpen);
        }
    }

    /**
     * Reads a bundled asset as GBK text and appends a newline after each line. If the asset cannot
     * be opened it returns an empty string, and a read error keeps the lines read before it.
     */
    private String getFileString(Context context, String name) {
        InputStreamReader inputStreamReader = null;
        try {
            InputStream ins = context.getResources().getAssets().open(name);
            inputStreamReader = new InputStreamReader(ins, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = "";
        if (inputStreamReader != null) {
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuffer result = new StringBuffer("");
            try {
                while ((line = bufReader.readLine()) != null) {
                    result.append(line);
                    result.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            content = result.toString();
        }
        return content;
    }


    /**
     * Imports the bundled ad_config asset, a JSON array of objects, and stores each object's JSON
     * under its unit_id; elements that are not objects or have an empty unit_id are skipped.
     */
    private void initAdConfig(Context context) {
        if (!AdStorage.getInstance(context).getAdConfigStore().isInitAdConfig()) {
            // The flag is set before parsing, so a missing or malformed asset is not retried on a
            // later init while the flag stays set.
            AdStorage.getInstance(context).getAdConfigStore().setInitAdConfig(true);
            String inFileString = getFileString(context, "ad_config");
            try {
                // An empty string from getFileString makes this constructor throw, which lands in
                // the catch that logs the missing-config error.
                JSONArray jsonArray = new JSONArray(inFileString);
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        if (json != null) {
                            String unitId = json.optString("unit_id");
                            if (!TextUtils.isEmpty(unitId)) {
                                AdStorage.getInstance(context).getAdConfigStore().setAdConfig(unitId, json.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("---------------------------未找到正确的内置广告配置-----------------------------");
            }
            LogUtils.d(inFileString);
        }
    }

    /**
     * Each map is checked independently, so an id registered under several formats is torn down in
     * each one. An entry is removed only when its destroy, or release for feeds, returns true; a
     * loader that returns false stays registered for a later call.
     */
    public void destroy(Activity activity, final String adId) {
        // Needed because containsKey on a ConcurrentHashMap throws on a null key.
        if (adId == null) {
            return;
        }

        if (this.splashMediationMap.containsKey(adId)) {
            SplashMediation mediation = this.splashMediationMap.get(adId);
            // get can return null if another thread removed the id after containsKey; that case
            // counts as not destroyed.
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.splashMediationMap.remove(adId);
            }
        }

        if (this.doubleSplashMediationMap.containsKey(adId)) {
            DoubleSplashMediation mediation = this.doubleSplashMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.doubleSplashMediationMap.remove(adId);
            }
        }

        if (this.bannerMediationMap.containsKey(adId)) {
            BannerMediation mediation = this.bannerMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.bannerMediationMap.remove(adId);
            }
        }

        if (this.fullScreenVideoMediationMap.containsKey(adId)) {
            FullScreenVideoLoader mediation = this.fullScreenVideoMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.fullScreenVideoMediationMap.remove(adId);
            }
        }

        if (this.intervalMediationMap.containsKey(adId)) {
            InterstitialMediation mediation = this.intervalMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.intervalMediationMap.remove(adId);
            }
        }

        if (this.rewardVideoMediationMap.containsKey(adId)) {
            RewardVideoMediation mediation = this.rewardVideoMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.rewardVideoMediationMap.remove(adId);
            }
        }

        if (this.nativeMediationMap.containsKey(adId)) {
            NativeMediation mediation = this.nativeMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.nativeMediationMap.remove(adId);
            }
        }

        if (this.feedHandlerConcurrentMap.containsKey(adId)) {
            FeedAdLoader mediation = this.feedHandlerConcurrentMap.get(adId);
            boolean destroyed = mediation != null && mediation.release(activity);
            if (destroyed) {
                this.feedHandlerConcurrentMap.remove(adId);
            }
        }

        if (this.drawMediationMap.containsKey(adId)) {
            DrawAdLoader mediation = this.drawMediationMap.get(adId);
            boolean destroyed = mediation != null && mediation.destroy(activity);
            if (destroyed) {
                this.drawMediationMap.remove(adId);
            }
        }
    }

    /**
     * Fetches the group config over the network only when nothing is cached for this id, including
     * an entry imported from ad_config during init.
     */
    public void preloadAdConfig(Context context, String adId) {
        String cachedConfigStr = AdStorage.getInstance(context).getAdConfigStore().getAdConfig(adId);
        if (TextUtils.isEmpty(cachedConfigStr)) {
            AdHttpClient.getInstance().getConfigFetcher().fetchAdGroup(context, adId);
        }
    }

    /**
     * Reuses the id's loader after reset or registers a new one, then sets the callback and loads
     * into the given container wrapped in an AdContainer; within this class only destroy removes
     * the loader from the map.
     */
    public void loadSplash(Activity activity, String adId, ViewGroup container, SplashCallback callback) {
        SplashMediation mediation;
        if (this.splashMediationMap.containsKey(adId)) {
            mediation = this.splashMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new SplashMediation();
            this.splashMediationMap.put(adId, mediation);
        }
        mediation.setListener(callback);
        AdContainer adContainer = new AdContainer();
        adContainer.setContainer(container);
        mediation.load(activity, adId, adContainer);
    }

    /**
     * Also resets an existing loader before preloading its config, so calling it for an id that is
     * already loading resets that loader.
     */
    public void preloadSplashConfig(Context context, String adId) {
        SplashMediation mediation;
        if (this.splashMediationMap.containsKey(adId)) {
            mediation = this.splashMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new SplashMediation();
            this.splashMediationMap.put(adId, mediation);
        }
        mediation.preloadConfig(context, adId);
    }

    /**
     * Both containers travel to the loader in one DoubleSplashParams.
     */
    public void loadDoubleSplash(Activity activity, String adId, ViewGroup firstContainer, ViewGroup secondContainer, DoubleSplashCallback callback) {
        DoubleSplashMediation mediation;
        if (this.doubleSplashMediationMap.containsKey(adId)) {
            mediation = this.doubleSplashMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new DoubleSplashMediation();
            this.doubleSplashMediationMap.put(adId, mediation);
        }
        mediation.setListener(callback);
        DoubleSplashParams doubleSplashParams = new DoubleSplashParams();
        doubleSplashParams.setFirstContainer(firstContainer);
        doubleSplashParams.setSecondContainer(secondContainer);
        mediation.load(activity, adId, doubleSplashParams);
    }

    public void preloadDoubleSplashConfig(Activity activity, String adId) {
        DoubleSplashMediation mediation;
        if (this.doubleSplashMediationMap.containsKey(adId)) {
            mediation = this.doubleSplashMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new DoubleSplashMediation();
            this.doubleSplashMediationMap.put(adId, mediation);
        }
        mediation.preloadConfig(activity, adId);
    }

    /**
     * Unlike the interstitial and video checks, an unknown id does not return false here: a fresh
     * loader is created and registered, and its answer for index is returned.
     */
    public boolean isDoubleSplashLoaded(Activity activity, String adId, int index) {
        DoubleSplashMediation mediation;
        if (this.doubleSplashMediationMap.containsKey(adId)) {
            mediation = this.doubleSplashMediationMap.get(adId);
        } else {
            mediation = new DoubleSplashMediation();
            this.doubleSplashMediationMap.put(adId, mediation);
        }
        return mediation.isSplashLoaded(index);
    }

    /**
     * Likewise registers a new loader for an unknown id before asking it to show the splash at
     * index.
     */
    public boolean showDoubleSplash(Activity activity, String adId, int index) {
        DoubleSplashMediation mediation;
        if (this.doubleSplashMediationMap.containsKey(adId)) {
            mediation = this.doubleSplashMediationMap.get(adId);
        } else {
            mediation = new DoubleSplashMediation();
            this.doubleSplashMediationMap.put(adId, mediation);
        }
        return mediation.showSplash(activity, index);
    }


    /**
     * The three numbers reach the loader through ScaleParams: widthDP in the min-scale field,
     * heightDP in the max-scale field and rollTime in the position field.
     */
    public void loadBanner(Activity activity, String adId, float widthDP, float heightDP, int rollTime, AdEventListener adEventListener) {
        BannerMediation mediation;
        if (this.bannerMediationMap.containsKey(adId)) {
            mediation = this.bannerMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new BannerMediation();
            this.bannerMediationMap.put(adId, mediation);
        }
        mediation.setListener(adEventListener);
        ScaleParams scaleParams = new ScaleParams();
        scaleParams.setMinScale(widthDP);
        scaleParams.setMaxScale(heightDP);
        scaleParams.setPosition(rollTime);
        mediation.load(activity, adId, scaleParams);
    }


    /**
     * Each call gets a fresh InterstitialParams with its default values.
     */
    public void loadInterstitial(Activity activity, String adId, InterstitialCallback callback) {
        InterstitialMediation mediation;
        if (this.intervalMediationMap.containsKey(adId)) {
            mediation = this.intervalMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new InterstitialMediation();
            this.intervalMediationMap.put(adId, mediation);
        }
        mediation.setListener(callback);
        mediation.load(activity, adId, new InterstitialParams());
    }

    /**
     * An id that was never loaded returns false, and no loader is created.
     */
    public boolean isInterstitialLoaded(Activity activity, String adId) {
        if (!this.intervalMediationMap.containsKey(adId)) {
            return false;
        }
        return this.intervalMediationMap.get(adId).isLoaded(activity);
    }

    /**
     * Returns the loader's result, or false for an unknown id.
     */
    public boolean showInterstitial(Activity activity, String adId) {
        if (!this.intervalMediationMap.containsKey(adId)) {
            return false;
        }
        return this.intervalMediationMap.get(adId).show(activity);
    }

    /**
     * Same reuse-or-register flow, with a fresh FullScreenVideoAdapter passed to each load.
     */
    public void loadFullScreenVideo(Activity activity, String adId, AdCallback callback) {
        FullScreenVideoLoader mediation;
        if (this.fullScreenVideoMediationMap.containsKey(adId)) {
            mediation = this.fullScreenVideoMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new FullScreenVideoLoader();
            this.fullScreenVideoMediationMap.put(adId, mediation);
        }
        mediation.setListener(callback);
        mediation.load(activity, adId, new FullScreenVideoAdapter());
    }

    public boolean isFullScreenVideoLoaded(Activity activity, String adId) {
        if (!this.fullScreenVideoMediationMap.containsKey(adId)) {
            return false;
        }
        return this.fullScreenVideoMediationMap.get(adId).isLoaded(activity);
    }

    public boolean showFullScreenVideo(Activity activity, String adId) {
        if (!this.fullScreenVideoMediationMap.containsKey(adId)) {
            return false;
        }
        return this.fullScreenVideoMediationMap.get(adId).show(activity);
    }

    /**
     * The reward amount and the extra string travel in RewardVideoParams.
     */
    public void loadRewardVideo(Activity activity, String adId, int rewardsAmount, String extra, RewardVideoCallback callback) {
        RewardVideoMediation mediation;
        if (this.rewardVideoMediationMap.containsKey(adId)) {
            mediation = this.rewardVideoMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new RewardVideoMediation();
            this.rewardVideoMediationMap.put(adId, mediation);
        }
        mediation.setListener(callback);
        RewardVideoParams rewardVideoParams = new RewardVideoParams();
        rewardVideoParams.setRewardAmount(rewardsAmount);
        rewardVideoParams.setExtra(extra);
        mediation.load(activity, adId, rewardVideoParams);
    }

    public boolean isRewardVideoLoaded(Activity activity, String adId) {
        if (!this.rewardVideoMediationMap.containsKey(adId)) {
            return false;
        }
        return this.rewardVideoMediationMap.get(adId).isLoaded(activity);
    }

    /**
     * Returns nothing and discards the loader's result, so the caller cannot tell an unknown id
     * from a failed show.
     */
    public void showRewardVideo(Activity activity, String adId) {
        if (!this.rewardVideoMediationMap.containsKey(adId)) {
            return;
        }
        this.rewardVideoMediationMap.get(adId).show(activity);
    }

    /**
     * Registers the callback with addListener and passes size and the touch point, wrapped in
     * AdTouchPosition, to load.
     */
    public void loadFeed(Activity activity, String adId, int size, float touchX, float touchY, FeedCallback callback) {
        FeedAdLoader feedAdLoader;
        if (this.feedHandlerConcurrentMap.containsKey(adId)) {
            feedAdLoader = this.feedHandlerConcurrentMap.get(adId);
            feedAdLoader.reset();
        } else {
            feedAdLoader = new FeedAdLoader();
            this.feedHandlerConcurrentMap.put(adId, feedAdLoader);
        }
        feedAdLoader.addListener(callback);
        AdTouchPosition adTouchPosition = new AdTouchPosition();
        adTouchPosition.setTouchX(touchX);
        adTouchPosition.setTouchY(touchY);
        feedAdLoader.load(activity, adId, size, adTouchPosition);
    }

    /**
     * The touch point goes in a TouchPosition, not the AdTouchPosition used for feeds.
     */
    public void loadNative(Activity activity, String adId, float touchX, float touchY, NativeCallback nativeCallback) {
        NativeMediation mediation;
        if (this.nativeMediationMap.containsKey(adId)) {
            mediation = this.nativeMediationMap.get(adId);
            mediation.reset();
        } else {
            mediation = new NativeMediation();
            this.nativeMediationMap.put(adId, mediation);
        }
        mediation.setListener(nativeCallback);
        TouchPosition touchPosition = new TouchPosition();
        touchPosition.setTouchX(touchX);
        touchPosition.setTouchY(touchY);
        mediation.load(activity, adId, touchPosition);
    }

    /**
     * width and height fill FeedSlotSize, and count is carried in its spacing field.
     */
    public void loadDraw(Activity activity, String adId, int width, int height, int count, DrawAdListener listener) {
        DrawAdLoader drawAdLoader;
        if (this.drawMediationMap.containsKey(adId)) {
            drawAdLoader = this.drawMediationMap.get(adId);
            drawAdLoader.reset();
        } else {
            drawAdLoader = new DrawAdLoader();
            this.drawMediationMap.put(adId, drawAdLoader);
        }
        drawAdLoader.setListener(listener);
        FeedSlotSize feedSlotSize = new FeedSlotSize();
        feedSlotSize.setWidth(width);
        feedSlotSize.setHeight(height);
        feedSlotSize.setSpacing(count);
        drawAdLoader.load(activity, adId, feedSlotSize);
    }

    /**
     * Copies ten ids from the metadata into an AdClubConfig, field by field; getAppId feeds the
     * only setter whose name does not match its getter.
     */
    private AdClubConfig buildIAdClubConfig(AdMetadata adConfig) {
        AdClubConfig config = new AdClubConfig();
        config.setGdtAppId(adConfig.getAppId());
        config.setToutiaoAppId(adConfig.getToutiaoAppId());
        config.setDuAppId(adConfig.getDuAppId());
        config.setDuId(adConfig.getDuId());
        config.setGdtId(adConfig.getGdtId());
        config.setKsAppId(adConfig.getKsAppId());
        config.setKsId(adConfig.getKsId());
        config.setMintegralAppId(adConfig.getMintegralAppId());
        config.setMttId(adConfig.getMttId());
        config.setInmobiAppId(adConfig.getInmobiAppId());
        return config;
    }

    /**
     * Delegates to the ConfigHandler created with this instance.
     */
    public void refreshCloudConfig(Context context) {
        configHandler.refresh(context);
    }
}

package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.AdHolder;
import com.fentalix.inland.sdk.adclub.ads.AdListener;

import java.util.List;

import debug.log.core.util.Logger;

public class FullScreenVideoLoader extends AdLoader {

    public AdHolder currentAd;
    public long loadStartTime = 0L;
    public long timeoutMillis = 5000L;
    public boolean loaded = false;

    public SparseArray<LoadResult> loadResults = new SparseArray<>();

    private FullScreenVideoAdapter asFullScreenAdapter(AdParams adapter) {
        if (adapter != null && (adapter instanceof FullScreenVideoAdapter)) {
            return (FullScreenVideoAdapter) adapter;
        }
        return null;
    }

    @Override
    public void checkResults(Activity context, ErrorListener listener) {
        AdCallback callback = (AdCallback) listener;
        cancelTimer();
        long endTime = System.currentTimeMillis();
        if (endTime - loadStartTime > timeoutMillis) {
            Logger.d(getTypeName() + "-callback:timeout");
            // fill every slot that has not answered yet with a timeout result
            for (int i = 0; i < adCount; i++) {
                if (loadResults.indexOfKey(i) != i) {
                    LoadResult loadResult = new LoadResult();
                    loadResult.setSuccess(false);
                    loadResult.setErrorCode(Integer.MIN_VALUE);
                    loadResult.setErrorMessage("timeout");
                    loadResults.append(i, loadResult);
                }
            }
        } else {
            if (loadResults.keyAt(0) != 0) {
                return;
            }
            Logger.d(getTypeName() + "-callback:normal");
        }
        dispatchResults(context, callback);
    }

    private void dispatchResults(Activity context, AdCallback callback) {
        Logger.d(getTypeName() + "-callback:" + loadResults.toString());
        for (int index = 0; index < loadResults.size(); index++) {
            if (loadResults.keyAt(index) != index) {
                break;
            }
            LoadResult loadResult = loadResults.valueAt(index);
            AdHolder ad = loadResult.getAd();
            if (ad == null) {
                if (index == adCount - 1) {
                    if (callback != null) {
                        callback.onError(loadResult.getErrorCode(), loadResult.getErrorMessage());
                    }
                    break;
                } else {
                    continue;
                }
            }
            int type = PlatformUtils.getPlatformType(ad.getPlatformName());
            if (loaded) {
                reportDiscard(context, type, ad.getAdId(), "has load");
                continue;
            }
            if (!loadResult.isSuccess()) {
                if (index == adCount - 1 && callback != null) {
                    callback.onError(loadResult.getErrorCode(), loadResult.getErrorMessage());
                }
                continue;
            }
            loaded = true;
            loadResults.clear();
            adCount = 0;
            currentAd = ad;
            AdReporter.getInstance().reportSizeTagEvent(context, unitId, type, 3, currentAd.getAdId());
            if (callback != null) {
                callback.onAdReady();
            }
        }
    }

    @Override
    public void requestAd(Activity context, AdParams adapter) {
        cancelled = false;
        loadResults.clear();
        AdGroup adGroup = adGroups.get(0);
        Logger.d("FullScreenVideo-requestAd");
        requestAds(context, adGroup, adapter, createLoadListener(context, adapter));
    }

    private void requestAds(Activity context, AdGroup adGroup, AdParams adapter, AdCallback callback) {
        FullScreenVideoAdapter fullScreenVideoAdapter = asFullScreenAdapter(adapter);
        if (fullScreenVideoAdapter == null) {
            if (callback != null) {
                callback.onError(Integer.MIN_VALUE, "FullScreenVideoParams is invalid");
            }
            return;
        }
        List<AdGroupItem> ads = adGroup.getAds();
        timeoutMillis = adGroup.getTimeout();
        if (ads == null || ads.isEmpty()) {
            if (callback != null) {
                callback.onError(Integer.MIN_VALUE, "ads is empty");
            }
            return;
        }
        loadStartTime = System.currentTimeMillis();
        adCount = ads.size();
        startTimeout(context, callback, timeoutMillis);
        for (int index = 0; index < ads.size(); index++) {
            AdGroupItem adGroupItem = ads.get(index);
            if (adGroupItem != null) {
                String adJson = "";
                AdItemJson adItem = null;
                try {
                    adJson = new Gson().toJson(adGroupItem.getParams());
                    adItem = new Gson().fromJson(adJson, AdItemJson.class);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    AdReporter.getInstance().reportPairEvent(context, unitId, "json_error: " + adJson);
                }
                if (adItem != null) {
                    adItem.setPlatform(adGroupItem.getPlatform());
                    AdHolder ad = AdHolder.create();
                    ad.setPlatformName(PlatformUtils.getPlatformName(adItem.getPlatform()));
                    ad.setAdId(adItem.getAdId());
                    ad.setPrice(adItem.getPrice());
                    boolean isBidding = fullScreenVideoAdapter.isBidding();
                    ad.setBidding(isBidding);
                    logEvent("request", adItem.getPlatform(), adItem.getAdId(), "");
                    AdReporter.getInstance().reportStatusEvent(context, loadRound, unitId, adItem.getPlatform(), 3, adItem.getAdId(), !isBidding);
                    LoadResult loadResult = new LoadResult();
                    loadResult.setAd(ad);
                    logTiming("REQUEST", adItem.getPlatform(), ad.getAdId(), System.currentTimeMillis());
                    AdClubSdk.loadFullScreenVideo(context, ad, createShowListener(context, index, loadResult, callback));
                }
            }
        }
    }

    private AdCallback createLoadListener(Activity context, AdParams adapter) {
        return new AdCallback() {

            @Override
            public void onAdReady() {
                loading = false;
                if (getCallback() != null) {
                    getCallback().onAdReady();
                }
            }

            @Override
            public void onError(int code, String message) {
                // fall back to the next ad group while one is left
                if (adGroups.size() > 1) {
                    adGroups.remove(0);
                    loadRound++;
                    requestAd(context, adapter);
                    return;
                }
                loading = false;
                if (getCallback() != null) {
                    getCallback().onError(code, message);
                }
            }

            @Override
            public void onAdClicked() {
                if (getCallback() != null) {
                    getCallback().onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                if (getCallback() != null) {
                    getCallback().onAdDismiss();
                }
            }

            @Override
            public void onAdShow() {
                if (getCallback() != null) {
                    getCallback().onAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                if (getCallback() != null) {
                    getCallback().onAdSkip();
                }
            }

            @Override
            public void onLoaded() {
                if (getCallback() != null) {
                    getCallback().onLoaded();
                }
            }
        };
    }

    private AdCallback getCallback() {
        if (errorListener != null && errorListener instanceof AdCallback) {
            return (AdCallback) errorListener;
        }
        return null;
    }

    private AdListener createShowListener(Activity context, int index, LoadResult loadResult, AdCallback callback) {
        AdHolder ad = loadResult.getAd();
        int type = PlatformUtils.getPlatformType(ad.getPlatformName());
        return new AdListener() {

            @Override
            public void onAdShow() {
                logEvent("onAdShow", type, ad.getAdId(), "");
                AdReporter.getInstance().reportDrawEvent(context, loadRound, unitId, type, 3, ad.getAdId(), ad.getPrice(), !ad.isBidding());
                reportShow(context, type, ad.getAdId(), ad.getPrice());
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                logEvent("onAdSkip", type, ad.getAdId(), "");
                if (callback != null) {
                    callback.onAdSkip();
                }
            }

            @Override
            public void onAdDismiss() {
                logEvent("onAdDismiss", type, ad.getAdId(), "");
                if (callback != null) {
                    callback.onAdDismiss();
                }
            }

            // the ad is ready to be shown
            @Override
            public void onAdClosed() {
                logEvent("onReady", type, ad.getAdId(), "");
                AdReporter.getInstance().reportCallbackEvent(context, loadRound, unitId, type, 3, ad.getAdId(), ad.getPrice(), !ad.isBidding());
                if (loaded || cancelled) {
                    reportDiscard(context, type, ad.getAdId(), "has load");
                    return;
                }
                loadResult.setSuccess(true);
                loadResults.append(index, loadResult);
                checkResults(context, callback);
            }

            @Override
            public void onError(int code, String message) {
                logEvent("onError", type, ad.getAdId(), "msg=" + message);
                AdReporter.getInstance().reportFillEvent(context, loadRound, unitId, type, 3, ad.getAdId(), code, message);
                reportFail(context, type, ad.getAdId());
                if (loaded || cancelled) {
                    return;
                }
                loadResult.setSuccess(false);
                loadResult.setErrorCode(code);
                loadResult.setErrorMessage(message);
                loadResults.append(index, loadResult);
                checkResults(context, callback);
            }

            @Override
            public void onAdClicked() {
                logEvent("onAdClicked", type, ad.getAdId(), "");
                AdReporter.getInstance().reportPriceEvent(context, loadRound, unitId, type, 3, ad.getAdId(), ad.getPrice());
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onLoaded() {
                logEvent("onLoaded", type, ad.getAdId(), "");
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        };
    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public String getUnitId(Context context) {
        return CacheManager.getInstance(context).getAdConfigCache().getConfig(unitId);
    }

    public boolean isAdReady(Activity activity) {
        if (currentAd == null) {
            return false;
        }
        return AdClubSdk.isFullScreenVideoReady(activity, currentAd);
    }

    public boolean showAd(Activity activity) {
        if (currentAd == null) {
            if (getCallback() != null) {
                getCallback().onError(Integer.MIN_VALUE, "fullScreenVideo is null");
            }
            return false;
        }
        return AdClubSdk.showFullScreenVideo(activity, currentAd);
    }

    @Override
    public String getTypeName() {
        return "FullScreenVideo";
    }

    @Override
    public void setConfig(Activity context, String key, String value) {
        CacheManager.getInstance(context).getAdConfigCache().setConfig(key, value);
    }

    @Override
    public void reset(Activity context) {
        if (adGroups != null) {
            adGroups.clear();
        }
        if (currentAd != null) {
            int type = PlatformUtils.getPlatformType(currentAd.getPlatformName());
            reportDiscard(context, type, currentAd.getAdId(), "reset");
            currentAd = null;
        }
        if (loadResults != null) {
            loadResults.clear();
        }
        loadRound = 1;
        cancelled = false;
        loaded = false;
        loadStartTime = 0L;
        cancelTimer();
    }
}

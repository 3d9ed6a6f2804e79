package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;

import java.util.ArrayList;
import java.util.List;

import sdk.base.hm.http.callback.ResultCallback;
import tools.log.core.base.LogUtil;

/**
 * Base of the unit loaders. load fetches the unit's group config (the cached copy when that
 * fails), then requestAd walks the groups in order: the items of a group are requested at once,
 * the first success in item order wins, else the last item's error moves on to the next group.
 * Subclasses either override requestAd and checkCallback, or request one item in requestItem and
 * answer through onItemLoaded/onItemError, receiving the winner in onAdWon.
 */
public abstract class AdLoader {
    public String placementId;
    public AdParams adParams;
    public List<AdGroup> adGroups = new ArrayList<>();
    public int requestCount;
    public boolean isCanceled;
    /**
     * Number of the group being requested, reported as the event round; starts at 1.
     */
    public int groupIndex = 1;
    /**
     * Counts the group requests of the subclasses that override requestAd, so an item's answer
     * from an earlier request can be told from one of the current request.
     */
    public int round;
    public ErrorListener adListener;
    public boolean isLoading = false;
    public boolean loaded = false;
    public long timeoutMillis = 5000L;
    /**
     * 0 means no request is in flight; reset restores it.
     */
    public long lastRequestTime = 0L;
    public SparseArray<AdLoadResult<?>> results = new SparseArray<>();
    /**
     * The winner of the requestItem path and its item; reset(Activity) destroys it.
     */
    public AdLoadResult<?> currentResult;
    public AdItem currentItem;
    private final SparseArray<AdItem> requestedItems = new SparseArray<>();
    private ErrorListener groupListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutTask;
    private long timeoutAt;

    public abstract int getAdType();

    public abstract String getTag();

    /**
     * A full reset before a new load: clears the groups and results and restarts the group count.
     * Subclasses also drop their loaded ad.
     */
    public void reset(Activity activity) {
        if (adGroups != null) {
            adGroups.clear();
        }
        results.clear();
        if (currentItem != null) {
            destroyAd(activity, currentItem.getPlatform(), currentItem.getAdId(), "reset");
        }
        currentItem = null;
        currentResult = null;
        groupIndex = 1;
        isCanceled = false;
        loaded = false;
        lastRequestTime = 0L;
        clearExpiredCache();
    }

    public String getAdConfig(Context context) {
        return AdStorage.getInstance(context).getAdConfigStore().getAdConfig(placementId);
    }

    public void saveAdConfig(Activity activity, String adId, String response) {
        AdStorage.getInstance(activity).getAdConfigStore().setAdConfig(adId, response);
    }

    public void setListener(ErrorListener listener) {
        adListener = listener;
    }

    public void load(Activity activity, String unitId, AdParams params) {
        placementId = unitId;
        if (isLoading) {
            LogUtil.d(getTag() + "-isLoading");
            return;
        }
        isLoading = true;
        adParams = params;
        requestConfig(activity, params);
    }

    private void requestConfig(final Activity activity, final AdParams params) {
        reset(activity);
        cancelTimeoutCheck();
        LogUtil.d(getTag() + "-requestConfig-" + placementId);
        AdReporter.getInstance().reportCloseEvent(activity, placementId);
        AdHttpClient.getInstance().getConfigFetcher().requestAdConfig(activity, placementId, new ResultCallback<AdGroupConfig>() {
            @Override
            public void onResult(int resultCode, String desc, AdGroupConfig data) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    isLoading = false;
                    notifyError(resultCode, desc);
                    return;
                }
                LogUtil.d(getTag() + "-requestConfig:resultCode=" + resultCode + "-desc=" + desc);
                AdReporter.getInstance().reportErrorEvent(activity, placementId, resultCode, desc);
                if (resultCode == 0 && data != null) {
                    saveAdConfig(activity, placementId, new Gson().toJson(data));
                    onConfigLoaded(activity, data, params);
                    return;
                }
                // Request failed: fall back to the cached config
                onConfigLoaded(activity, readCachedConfig(activity, resultCode, desc), params);
            }
        });
    }

    private AdGroupConfig readCachedConfig(Context context, int code, String msg) {
        String cached = getAdConfig(context);
        if (TextUtils.isEmpty(cached)) {
            notifyError(code, msg);
            return null;
        }
        String errorMsg = "parsing_error: " + cached;
        AdGroupConfig config = null;
        try {
            config = new Gson().fromJson(cached, AdGroupConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            errorMsg = "json_error: " + cached;
        }
        if (config == null) {
            notifyError(Integer.MIN_VALUE, errorMsg);
        }
        return config;
    }

    public void onConfigLoaded(Activity activity, AdGroupConfig config, AdParams params) {
        if (config == null || config.getGroup() == null || config.getGroup().isEmpty()) {
            isLoading = false;
            AdReporter.getInstance().reportTextPair(activity, placementId, "ad config params is null");
            // a null config was already reported by readCachedConfig
            if (config != null) notifyError(Integer.MIN_VALUE, "ad config group is empty");
            return;
        }
        if (config.getUnitSwitch() != 1) {
            isLoading = false;
            AdReporter.getInstance().reportTextPair(activity, placementId, "switch is off");
            notifyError(Integer.MIN_VALUE, "switch is off");
            return;
        }
        adGroups.addAll(config.getGroup());
        AdReporter.getInstance().reportNameEvent(activity, placementId);
        if (params != null) {
            params.setDisableDownloadConfirm(config.isDisableDownloadConfirmDialog());
        }
        requestAd(activity, params);
    }

    public void notifyError(int code, String msg) {
        if (adListener != null) {
            adListener.onError(code, msg);
        }
    }

    /**
     * Requests every item of group 0 through requestItem. An item whose config does not parse
     * never answers; the timeout fills its slot.
     */
    public void requestAd(Activity activity, AdParams params) {
        isCanceled = false;
        results.clear();
        requestedItems.clear();
        AdGroup adGroup = adGroups.get(0);
        groupListener = createGroupListener(activity, params);
        List<AdGroupItem> items = adGroup.getItems();
        timeoutMillis = adGroup.getTimeout();
        if (items == null || items.isEmpty()) {
            groupListener.onError(Integer.MIN_VALUE, "ads is empty");
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        requestCount = items.size();
        startTimeoutCheck(activity, groupListener, timeoutMillis);
        for (int i = 0; i < items.size(); i++) {
            AdGroupItem groupItem = items.get(i);
            if (groupItem == null) {
                continue;
            }
            String rawJson = "";
            AdItem adItem = null;
            try {
                rawJson = new Gson().toJson(groupItem.getConfig());
                adItem = new Gson().fromJson(rawJson, NativeAdConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                AdReporter.getInstance().reportPairEvent(activity, placementId, "json_error: " + rawJson);
            }
            if (adItem == null) {
                continue;
            }
            adItem.setPlatform(groupItem.getPlatform());
            requestedItems.put(i, adItem);
            logStatus("request", adItem.getPlatform(), adItem.getAdId(), "");
            AdReporter.getInstance().reportStatusEvent(activity, groupIndex, placementId, adItem.getPlatform(),
                    getAdType(), adItem.getAdId(), !isDownloadConfirmDisabled());
            recordTime("REQUEST", adItem.getPlatform(), adItem.getAdId(), System.currentTimeMillis());
            requestItem(activity, i, adItem, params);
        }
    }

    /**
     * Requests one item through AdClubSdk and answers with onItemLoaded or onItemError.
     */
    public void requestItem(Activity activity, int index, AdItem item, AdParams params) {
        onItemError(activity, index, item, Integer.MIN_VALUE, getTag() + " requests no item");
    }

    private ErrorListener createGroupListener(final Activity activity, final AdParams params) {
        return new ErrorListener() {
            @Override
            public void onError(int code, String msg) {
                // fall back to the next ad group while one is left
                if (adGroups.size() > 1) {
                    adGroups.remove(0);
                    groupIndex++;
                    requestAd(activity, params);
                    return;
                }
                isLoading = false;
                requestedItems.clear();
                notifyError(code, msg);
            }
        };
    }

    /**
     * result carries the item's loaded data; it is queued in the item's slot, or destroyed when
     * an ad has already won or the item belongs to an earlier request.
     */
    public void onItemLoaded(Activity activity, int index, AdItem item, AdLoadResult<?> result) {
        logStatus("onLoaded", item.getPlatform(), item.getAdId(), "");
        AdReporter.getInstance().reportCallbackEvent(activity, groupIndex, placementId, item.getPlatform(),
                getAdType(), item.getAdId(), item.getPrice(), !isDownloadConfirmDisabled());
        recordLoaded(activity, item.getPlatform(), item.getAdId(), item.getPrice());
        if (loaded || isCanceled || requestedItems.get(index) != item) {
            destroyAd(activity, item.getPlatform(), item.getAdId(), "has load");
            return;
        }
        result.setSuccess(true);
        results.append(index, result);
        checkCallback(activity, groupListener);
    }

    public void onItemError(Activity activity, int index, AdItem item, int code, String msg) {
        logStatus("onError", item.getPlatform(), item.getAdId(), "msg=" + msg);
        AdReporter.getInstance().reportFillEvent(activity, groupIndex, placementId, item.getPlatform(),
                getAdType(), item.getAdId(), code, msg);
        recordError(activity, item.getPlatform(), item.getAdId());
        if (loaded || isCanceled || requestedItems.get(index) != item) {
            return;
        }
        AdLoadResult<Object> result = new AdLoadResult<>();
        result.setSuccess(false);
        result.setErrorCode(code);
        result.setErrorMsg(msg);
        results.append(index, result);
        checkCallback(activity, groupListener);
    }

    /**
     * Receives the winning item's result; the subclass keeps it and tells its listener.
     */
    public void onAdWon(Activity activity, AdItem item, AdLoadResult<?> result) {
    }

    /**
     * Before the timeout nothing is delivered until slot 0 has answered; after it, the slots still
     * missing are filled with "timeout" errors.
     */
    public void checkCallback(Activity activity, ErrorListener listener) {
        clearExpiredCache();
        if (System.currentTimeMillis() - lastRequestTime > timeoutMillis) {
            LogUtil.d(getTag() + "-callback:timeout");
            for (int i = 0; i < requestCount; i++) {
                if (results.indexOfKey(i) < 0) {
                    AdLoadResult<Object> result = new AdLoadResult<>();
                    result.setSuccess(false);
                    result.setErrorCode(Integer.MIN_VALUE);
                    result.setErrorMsg("timeout");
                    results.append(i, result);
                }
            }
        } else if (results.size() == 0 || results.keyAt(0) != 0) {
            return;
        }
        for (int i = 0; i < results.size(); i++) {
            if (results.keyAt(i) != i) {
                break;
            }
            AdLoadResult<?> result = results.valueAt(i);
            if (result.isSuccess()) {
                AdItem item = requestedItems.get(i);
                loaded = true;
                isLoading = false;
                results.clear();
                requestCount = 0;
                currentItem = item;
                currentResult = result;
                recordFill(activity, item.getPlatform(), item.getAdId());
                AdReporter.getInstance().reportSizeTagEvent(activity, placementId, item.getPlatform(), getAdType(), item.getAdId());
                onAdWon(activity, item, result);
                return;
            }
            if (i == requestCount - 1 && listener != null) {
                listener.onError(result.getErrorCode(), result.getErrorMsg());
            }
        }
    }

    private boolean isDownloadConfirmDisabled() {
        return adParams != null && adParams.isDisableDownloadConfirm();
    }

    /**
     * Runs checkCallback(activity, listener) once the timeout has passed, while loading.
     */
    public void startTimeoutCheck(final Activity activity, final ErrorListener listener, long timeout) {
        cancelTimeoutCheck();
        timeoutAt = SystemClock.uptimeMillis() + timeout;
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                timeoutTask = null;
                if (isLoading) {
                    checkCallback(activity, listener);
                }
            }
        };
        handler.postDelayed(timeoutTask, timeout + 1);
    }

    /**
     * Drops the timeout check once it has expired. Before that it stays, so a slot that never
     * answers is still filled in when it runs.
     */
    public void clearExpiredCache() {
        if (SystemClock.uptimeMillis() >= timeoutAt) {
            cancelTimeoutCheck();
        }
    }

    private void cancelTimeoutCheck() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public void recordItemShow(Activity activity, AdItem item) {
        logStatus("onAdShow", item.getPlatform(), item.getAdId(), "");
        AdReporter.getInstance().reportDrawEvent(activity, groupIndex, placementId, item.getPlatform(), getAdType(),
                item.getAdId(), item.getPrice(), !isDownloadConfirmDisabled());
        recordShow(activity, item.getPlatform(), item.getAdId(), item.getPrice());
    }

    public void recordItemClick(Activity activity, AdItem item) {
        logStatus("onClick", item.getPlatform(), item.getAdId(), "");
        AdReporter.getInstance().reportPriceEvent(activity, groupIndex, placementId, item.getPlatform(), getAdType(),
                item.getAdId(), item.getPrice());
    }

    /**
     * Destroys an ad that will not be delivered (another won, or a reset) and reports why.
     */
    public void destroyAd(Activity activity, int platform, String adId, String reason) {
        logStatus("destroy", platform, adId, reason);
        AdReporter.getInstance().reportRequestEvent(activity, groupIndex, placementId, platform, getAdType(), adId, reason);
        AdClubSdk.destroy(activity, AdTypeMapper.toClubPlatform(platform), adId);
    }

    public void recordError(Activity activity, int platform, String adId) {
        logStatus("recordError", platform, adId, "");
        AdReporter.getInstance().reportCodeEvent(activity, placementId);
    }

    public void recordFill(Activity activity, int platform, String adId) {
        logStatus("recordFill", platform, adId, "");
        AdReporter.getInstance().reportPromoEvent(activity, placementId, platform, getAdType());
    }

    public void recordLoaded(Activity activity, int platform, String adId, Float price) {
        logStatus("recordLoaded", platform, adId, "price=" + price);
    }

    public void recordShow(Activity activity, int platform, String adId, Float price) {
        logStatus("recordShow", platform, adId, "price=" + price);
    }

    public void logStatus(String event, int platform, String adId, String extra) {
        LogUtil.d(getTag() + "-" + event + ":platform=" + platform + "-adId=" + adId + "-" + extra);
    }

    public void recordTime(String event, int platform, String adId, long time) {
        LogUtil.d(getTag() + "-" + event + ":platform=" + platform + "-adId=" + adId + "-time=" + time);
    }

    /**
     * A light reset before a reload: stops the load in progress but keeps a loaded ad.
     */
    public void reset() {
        isLoading = false;
        groupIndex = 1;
        if (adGroups != null) {
            adGroups.clear();
        }
        cancelTimeoutCheck();
    }

    /**
     * Drops the loaded ad, cancels the load and forgets the listener; always done.
     */
    public boolean destroy(Activity activity) {
        reset(activity);
        reset();
        isCanceled = true;
        adListener = null;
        return true;
    }

    public boolean isLoaded(Activity activity) {
        return false;
    }

    public boolean show(Activity activity) {
        return false;
    }
}

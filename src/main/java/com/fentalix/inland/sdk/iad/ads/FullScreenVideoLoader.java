/*
 * Loads full-screen video ads by requesting every item of the head ad group at once and then
 * choosing a result in item order, not arrival order. Each item's listener stores its outcome in
 * loadResults under the item's index and calls checkCallback. checkCallback dispatches once slot 0
 * has answered, or once the group's timeout has passed, when timeout results are filled in. The
 * first successful slot reached in an unbroken run from 0 becomes currentAd, and other ready ads
 * are destroyed. If the last slot fails, the load listener drops the head of adGroups and tries
 * the next group. The round counter and the loaded and isCanceled flags discard answers that
 * arrive late or after a finished request.
 */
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

    /**
     * The winning ad of the last load, used by isLoaded and show and destroyed by reset.
     */
    public AdHolder currentAd;

    /**
     * Outcome for each item index in the current round. Keys are item positions in the group, so
     * dispatch follows group order whatever order the answers arrive in.
     */
    public SparseArray<AdLoadResult<AdHolder>> loadResults = new SparseArray<>();

    /**
     * Returns null for a null argument or any other AdParams subtype, which lets requestAds report
     * the parameters as invalid.
     */
    private FullScreenVideoAdapter asFullScreenAdapter(AdParams adapter) {
        if (adapter != null && (adapter instanceof FullScreenVideoAdapter)) {
            return (FullScreenVideoAdapter) adapter;
        }
        return null;
    }

    @Override
    public void checkCallback(Activity context, ErrorListener listener) {
        AdCallback callback = (AdCallback) listener;
        clearExpiredCache();
        // Once the group's time has run out, results are dispatched whichever slots have answered.
        if (System.currentTimeMillis() - lastRequestTime > timeoutMillis) {
            Logger.d(getTag() + "-callback:timeout");
            // fill every slot that has not answered yet with a timeout result
            for (int i = 0; i < requestCount; i++) {
                // indexOfKey returns a position, which equals the key only while keys 0 to i are
                // all present; a missing key gives a negative value. A timeout result gets no ad
                // from this code.
                if (loadResults.indexOfKey(i) != i) {
                    AdLoadResult<AdHolder> loadResult = new AdLoadResult<>();
                    loadResult.setSuccess(false);
                    loadResult.setErrorCode(Integer.MIN_VALUE);
                    loadResult.setErrorMsg("timeout");
                    loadResults.append(i, loadResult);
                }
            }
        } else {
            // Before the timeout nothing is dispatched until slot 0 has answered, because keyAt(0)
            // is the smallest key. For example, with only slot 1 stored, keyAt(0) is 1 and the
            // loader waits.
            if (loadResults.keyAt(0) != 0) {
                return;
            }
            Logger.d(getTag() + "-callback:normal");
        }
        dispatchResults(context, callback);
    }

    private void dispatchResults(Activity context, AdCallback callback) {
        Logger.d(getTag() + "-callback:" + loadResults.toString());
        // Walks only the unbroken run of keys from 0, so a gap stops the walk until that slot
        // answers. Example with 3 slots: slot 1 succeeds first and waits; when slot 0 then fails,
        // index 0 is skipped and slot 1 becomes currentAd.
        for (int index = 0; index < loadResults.size(); index++) {
            if (loadResults.keyAt(index) != index) {
                break;
            }
            AdLoadResult<AdHolder> loadResult = loadResults.valueAt(index);
            AdHolder ad = loadResult.getData();
            if (ad == null) {
                // Only the last slot reports failure to the caller, using its own code and
                // message; an earlier failure just lets the walk continue.
                if (index == requestCount - 1) {
                    if (callback != null) {
                        callback.onError(loadResult.getErrorCode(), loadResult.getErrorMsg());
                    }
                    break;
                } else {
                    continue;
                }
            }
            int platform = AdTypeMapper.toInlandPlatform(ad.getPlatformName());
            // Once a winner exists, any other ready ad reached here is destroyed instead of kept.
            if (loaded) {
                destroyAd(context, platform, ad.getAdId(), "has load");
                continue;
            }
            if (!loadResult.isSuccess()) {
                if (index == requestCount - 1 && callback != null) {
                    callback.onError(loadResult.getErrorCode(), loadResult.getErrorMsg());
                }
                continue;
            }
            loaded = true;
            // Clearing the results also ends this loop, since size() drops to 0.
            loadResults.clear();
            requestCount = 0;
            currentAd = ad;
            // 3 is this loader's ad type, the value getAdType returns.
            AdReporter.getInstance().reportSizeTagEvent(context, placementId, platform, 3, currentAd.getAdId());
            if (callback != null) {
                callback.onAdReady();
            }
        }
    }

    @Override
    public void requestAd(Activity context, AdParams adapter) {
        // round is bumped and the results are cleared before requesting, so listeners still
        // holding the old round are ignored.
        isCanceled = false;
        round++;
        loadResults.clear();
        // Only the head group is requested; later groups are reached when the load listener's
        // onError removes the head. reset empties adGroups, so groups must be set again before
        // this call.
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
        List<AdGroupItem> ads = adGroup.getItems();
        timeoutMillis = adGroup.getTimeout();
        if (ads == null || ads.isEmpty()) {
            if (callback != null) {
                callback.onError(Integer.MIN_VALUE, "ads is empty");
            }
            return;
        }
        lastRequestTime = System.currentTimeMillis();
        // requestCount counts every item, including items skipped below as null or unparsable.
        // Those slots never answer and are filled only by the timeout branch.
        requestCount = ads.size();
        startTimeoutCheck(context, callback, timeoutMillis);
        for (int index = 0; index < ads.size(); index++) {
            AdGroupItem adGroupItem = ads.get(index);
            if (adGroupItem != null) {
                String adJson = "";
                AdItemJson adItem = null;
                try {
                    // Round-trips the item config through JSON to convert it into an AdItemJson.
                    // On failure the JSON text is reported and the item is skipped.
                    adJson = new Gson().toJson(adGroupItem.getConfig());
                    adItem = new Gson().fromJson(adJson, AdItemJson.class);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    AdReporter.getInstance().reportPairEvent(context, placementId, "json_error: " + adJson);
                }
                if (adItem != null) {
                    adItem.setPlatform(adGroupItem.getPlatform());
                    AdHolder ad = AdHolder.create();
                    ad.setPlatformName(AdTypeMapper.toClubPlatform(adItem.getPlatform()));
                    ad.setAdId(adItem.getAdId());
                    ad.setPrice(adItem.getPrice());
                    boolean isBidding = fullScreenVideoAdapter.isBidding();
                    ad.setBidding(isBidding);
                    logStatus("request", adItem.getPlatform(), adItem.getAdId(), "");
                    AdReporter.getInstance().reportStatusEvent(context, groupIndex, placementId, adItem.getPlatform(), 3, adItem.getAdId(), !isBidding);
                    AdLoadResult<AdHolder> loadResult = new AdLoadResult<>();
                    // The ad is stored in loadResult from the start, so a failed result still
                    // carries its ad and platform.
                    loadResult.setData(ad);
                    recordTime("REQUEST", adItem.getPlatform(), ad.getAdId(), System.currentTimeMillis());
                    AdClubSdk.loadFullScreenVideo(context, ad, createItemListener(context, index, loadResult, callback));
                }
            }
        }
    }

    private AdCallback createLoadListener(Activity context, AdParams adapter) {
        return new AdCallback() {

            @Override
            public void onAdReady() {
                isLoading = false;
                if (getCallback() != null) {
                    getCallback().onAdReady();
                }
            }

            @Override
            public void onError(int code, String message) {
                // fall back to the next ad group while one is left
                if (adGroups.size() > 1) {
                    // groupIndex advances with each removed head and is passed into this loader's
                    // reports.
                    adGroups.remove(0);
                    groupIndex++;
                    requestAd(context, adapter);
                    return;
                }
                // Reached only when the last remaining group fails; that failure is what the user
                // callback receives.
                isLoading = false;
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

    /**
     * Events reach the user only when adListener is an AdCallback; otherwise they are dropped.
     */
    private AdCallback getCallback() {
        if (adListener != null && adListener instanceof AdCallback) {
            return (AdCallback) adListener;
        }
        return null;
    }

    private AdListener createItemListener(Activity context, int index, AdLoadResult<AdHolder> loadResult, AdCallback callback) {
        AdHolder ad = loadResult.getData();
        int platform = AdTypeMapper.toInlandPlatform(ad.getPlatformName());
        // Captures the round at request time. A later requestAd increments round, so this
        // listener's answers are then discarded.
        int requestRound = round;
        return new AdListener() {

            @Override
            public void onAdShow() {
                logStatus("onAdShow", platform, ad.getAdId(), "");
                AdReporter.getInstance().reportDrawEvent(context, groupIndex, placementId, platform, 3, ad.getAdId(), ad.getPrice(), !ad.isBidding());
                recordShow(context, platform, ad.getAdId(), ad.getPrice());
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                logStatus("onAdSkip", platform, ad.getAdId(), "");
                if (callback != null) {
                    callback.onAdSkip();
                }
            }

            @Override
            public void onAdDismiss() {
                logStatus("onAdDismiss", platform, ad.getAdId(), "");
                if (callback != null) {
                    callback.onAdDismiss();
                }
            }

            // the ad is ready to be shown
            @Override
            public void onAdClosed() {
                logStatus("onReady", platform, ad.getAdId(), "");
                AdReporter.getInstance().reportCallbackEvent(context, groupIndex, placementId, platform, 3, ad.getAdId(), ad.getPrice(), !ad.isBidding());
                // an answer from an earlier group's round is not this round's result
                if (loaded || isCanceled || requestRound != round) {
                    destroyAd(context, platform, ad.getAdId(), "has load");
                    return;
                }
                loadResult.setSuccess(true);
                // append keeps keys sorted, so slot order holds even when answers arrive out of
                // order.
                loadResults.append(index, loadResult);
                checkCallback(context, callback);
            }

            @Override
            public void onError(int code, String message) {
                logStatus("onError", platform, ad.getAdId(), "msg=" + message);
                AdReporter.getInstance().reportFillEvent(context, groupIndex, placementId, platform, 3, ad.getAdId(), code, message);
                recordError(context, platform, ad.getAdId());
                // Unlike the ready path, a stale error has nothing to destroy and is only logged
                // and reported.
                if (loaded || isCanceled || requestRound != round) {
                    return;
                }
                loadResult.setSuccess(false);
                loadResult.setErrorCode(code);
                loadResult.setErrorMsg(message);
                loadResults.append(index, loadResult);
                checkCallback(context, callback);
            }

            @Override
            public void onAdClicked() {
                logStatus("onAdClicked", platform, ad.getAdId(), "");
                AdReporter.getInstance().reportPriceEvent(context, groupIndex, placementId, platform, 3, ad.getAdId(), ad.getPrice());
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onLoaded() {
                logStatus("onLoaded", platform, ad.getAdId(), "");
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
    public String getAdConfig(Context context) {
        return AdStorage.getInstance(context).getAdConfigStore().getAdConfig(placementId);
    }

    /**
     * currentAd stays set until reset, so readiness is left to AdClubSdk.
     */
    public boolean isLoaded(Activity activity) {
        if (currentAd == null) {
            return false;
        }
        return AdClubSdk.isFullScreenVideoReady(activity, currentAd);
    }

    public boolean show(Activity activity) {
        // Reports the missing ad through the user callback as well as returning false.
        if (currentAd == null) {
            if (getCallback() != null) {
                getCallback().onError(Integer.MIN_VALUE, "fullScreenVideo is null");
            }
            return false;
        }
        return AdClubSdk.showFullScreenVideo(activity, currentAd);
    }

    @Override
    public String getTag() {
        return "FullScreenVideo";
    }

    @Override
    public void saveAdConfig(Activity context, String key, String value) {
        AdStorage.getInstance(context).getAdConfigStore().setAdConfig(key, value);
    }

    @Override
    public void reset(Activity context) {
        if (adGroups != null) {
            adGroups.clear();
        }
        if (currentAd != null) {
            int platform = AdTypeMapper.toInlandPlatform(currentAd.getPlatformName());
            // A loaded ad that was never cleared is destroyed before it is forgotten.
            destroyAd(context, platform, currentAd.getAdId(), "reset");
            currentAd = null;
        }
        if (loadResults != null) {
            loadResults.clear();
        }
        // round and requestCount are left as they are; groupIndex goes back to 1 and
        // lastRequestTime to 0 for the next load.
        groupIndex = 1;
        isCanceled = false;
        loaded = false;
        lastRequestTime = 0L;
        clearExpiredCache();
    }
}

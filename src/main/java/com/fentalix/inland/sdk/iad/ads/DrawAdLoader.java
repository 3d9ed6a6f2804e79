/*
 * Loads a draw-style ad for one placement and delivers a single winner. It requests every item of
 * the first ad group at once through AdClubSdk. Each item's result lands in pendingCallbacks under
 * its item index, and results are released strictly in index order: an item that succeeds wins
 * once every item before it has failed. A group timeout fills missing slots with failures. If the
 * whole group fails, the load listener drops that group and requests the next one, and the round
 * counter makes late callbacks from the dropped group be ignored. Shared state such as loaded,
 * isCanceled, requestCount and round is inherited from AdLoader.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.google.gson.Gson;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.ExpressAdListener;
import com.fentalix.inland.sdk.adclub.ads.InterstitialParams;

import java.util.List;

import tools.log.core.base.LogUtil;

public class DrawAdLoader extends AdLoader {
    /**
     * Holds the winning ad's params from dispatch until reset destroys that ad.
     */
    public InterstitialParams currentAd;
    /**
     * Results are keyed by item index in the current group. SparseArray keeps keys sorted, and
     * dispatchCallbacks relies on that to walk the slots in item order.
     */
    public SparseArray<FeedNativeAd> pendingCallbacks = new SparseArray<>();

    private FeedSlotSize toDrawParams(AdParams params) {
        // Returns null for null or non-FeedSlotSize params, which requestDrawAds reports as
        // invalid.
        if (params != null && params instanceof FeedSlotSize) {
            return (FeedSlotSize) params;
        }
        return null;
    }

    @Override
    public String getTag() {
        return "Draw";
    }

    @Override
    public int getAdType() {
        // The same 7 is passed as the ad type in every report this loader sends.
        return 7;
    }

    @Override
    public String getAdConfig(Context context) {
        // Looks up the stored config by this loader's placementId; saveAdConfig writes under
        // whatever id it is given.
        return AdStorage.getInstance(context).getAdConfigStore().getAdConfig(placementId);
    }

    @Override
    public void checkCallback(final Activity activity, ErrorListener listener) {
        // The cast throws ClassCastException for other listener types. The callers shown pass the
        // listener built by createLoadListener.
        DrawAdListener outerListener = (DrawAdListener) listener;
        //剔除缓存
        clearExpiredCache();

        //超时判定
        boolean isTimeOut = System.currentTimeMillis() - lastRequestTime > timeoutMillis;
        // lastRequestTime is set when the items are requested. With a 3000 ms group timeout, a
        // check 3500 ms later takes this branch.
        if (isTimeOut) {
            LogUtil.d(getTag() + "-callback:timeout");
            // Each slot without a result gets a failure with no data, so dispatch can walk every
            // slot. Slots already filled keep their real result.
            for (int i = 0; i < requestCount; i++) {
                boolean hasCallback = pendingCallbacks.indexOfKey(i) >= 0;
                if (!hasCallback) {
                    FeedNativeAd ad = new FeedNativeAd();
                    ad.setSuccess(false);
                    ad.setErrorCode(Integer.MIN_VALUE);
                    ad.setErrorMsg("timeout");
                    pendingCallbacks.append(i, ad);
                }
            }
        } else {
            //正常判定
            int firstKey = pendingCallbacks.keyAt(0);
            if (firstKey != 0) {
                return;
            }
            LogUtil.d(getTag() + "-callback:normal");
        }

        //回调
        dispatchCallbacks(activity, outerListener);
    }

    private void dispatchCallbacks(Activity activity, DrawAdListener listener) {
        LogUtil.d(getTag() + "-callback:" + pendingCallbacks.toString());
        //回调
        for (int i = 0; i < pendingCallbacks.size(); i++) {
            int keyIndex = pendingCallbacks.keyAt(i);
            // A gap in the keys means an earlier item has not reported yet. Dispatch stops there
            // and resumes on the next callback.
            if (keyIndex != i) {
                //顺序排列错误-等待下次
                break;
            } else {
                FeedNativeAd ad = pendingCallbacks.valueAt(i);
                InterstitialParams params = ad.getData();
                //数据错误
                if (params == null) {
                    if (i == (requestCount - 1)) {
                        if (listener != null) {
                            listener.onError(ad.getErrorCode(), ad.getErrorMsg());
                        }
                        break;
                    }
                    continue;
                }
                int platform = AdTypeMapper.toInlandPlatform(params.getPlatform());

                // An ad found after a win is destroyed instead of delivered.
                if (loaded) {
                    destroyAd(activity, platform, params.getAdId(), "has load");
                    continue;
                }

                if (ad.isSuccess() && !loaded) {
                    loaded = true;
                    //剔除其他缓存
                    pendingCallbacks.clear();
                    requestCount = 0;
                    //填充成功
                    recordFill(activity, platform, params.getAdId());
                    currentAd = params;
                    //size/tag上报
                    AdReporter.getInstance().reportSizeTagEvent(activity, placementId, platform, 7, currentAd.getAdId());
                    if (listener != null) {
                        listener.onAdLoaded(ad.getViews());
                    }
                    break;
                } else {
                    // A failure reaches the listener only in the last slot, so the caller hears of
                    // failure once, after every item has failed or timed out. The code and message
                    // come from that last item.
                    if (i == (requestCount - 1) && listener != null) {
                        listener.onError(ad.getErrorCode(), ad.getErrorMsg());
                    }
                }
            }
        }
    }

    @Override
    public void requestAd(Activity activity, AdParams adParams) {
        // round++ makes callbacks from an earlier request see a different round and be ignored.
        isCanceled = false;
        round++;
        pendingCallbacks.clear();
        // adGroups must hold at least one group. The head is the current group because onError
        // removes the failed head before retrying.
        AdGroup adGroup = adGroups.get(0);
        DrawAdListener outerListener = createLoadListener(activity, adParams);
        LogUtil.d("Draw-requestAd");
        requestDrawAds(activity, adGroup, adParams, outerListener);
    }

    @Override
    public void reset(Activity activity) {
        if (adGroups != null) {
            adGroups.clear();
        }
        if (currentAd != null) {
            destroyAd(activity, AdTypeMapper.toInlandPlatform(currentAd.getPlatform()), currentAd.getAdId(), "reset");
            currentAd = null;
        }

        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }

        // groupIndex restarts at 1, the value onError counts up from as it moves to later groups.
        groupIndex = 1;
        isCanceled = false;
        loaded = false;
        // With lastRequestTime at 0, a check run before the next request counts as timed out.
        lastRequestTime = 0L;
        clearExpiredCache();
    }

    @Override
    public void saveAdConfig(Activity activity, String adId, String response) {
        AdStorage.getInstance(activity).getAdConfigStore().setAdConfig(adId, response);
    }

    private DrawAdListener createLoadListener(final Activity activity, final AdParams adParams) {
        return new DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                // Groups are tried in order: the failed head is dropped and requestAd runs on the
                // next group. Only the last group's failure reaches the caller.
                if (adGroups.size() > 1) {
                    adGroups.remove(0);
                    groupIndex++;
                    requestAd(activity, adParams);
                } else {
                    isLoading = false;
                    // The caller's listener is looked up from adListener at event time, not
                    // captured when this listener is built.
                    DrawAdListener outerListener = findListener();
                    if (outerListener != null) {
                        outerListener.onError(code, msg);
                    }
                }
            }

            @Override
            public void onAdLoaded(List<View> views) {
                isLoading = false;
                DrawAdListener outerListener = findListener();
                if (outerListener != null) {
                    outerListener.onAdLoaded(views);
                }
            }

            @Override
            public void onAdShow(View view) {
                DrawAdListener outerListener = findListener();
                if (outerListener != null) {
                    outerListener.onAdShow(view);
                }
            }

            @Override
            public void onClick(View view) {
                DrawAdListener outerListener = findListener();
                if (outerListener != null) {
                    outerListener.onClick(view);
                }
            }
        };
    }

    private DrawAdListener findListener() {
        DrawAdListener outerListener = null;
        // Returns null when adListener is unset or of another type; the event is then dropped.
        if (adListener != null && adListener instanceof DrawAdListener) {
            outerListener = (DrawAdListener) adListener;
        }
        return outerListener;
    }

    private void requestDrawAds(Activity activity, AdGroup adGroup, AdParams adParams, DrawAdListener drawListener) {
        FeedSlotSize drawParams = toDrawParams(adParams);
        if (drawParams == null) {
            if (drawListener != null) {
                drawListener.onError(Integer.MIN_VALUE, "DrawParams is invalid");
            }
            return;
        }
        List<AdGroupItem> adItems = adGroup.getItems();
        // The group's timeout is applied before the items are checked, so even an empty group
        // replaces timeoutMillis.
        timeoutMillis = adGroup.getTimeout();
        if (adItems != null && !adItems.isEmpty()) {
            lastRequestTime = System.currentTimeMillis();
            //启动超时检测
            requestCount = adItems.size();
            startTimeoutCheck(activity, drawListener, timeoutMillis);
            //遍历责任链
            for (int i = 0; i < adItems.size(); i++) {
                AdGroupItem adItem = adItems.get(i);
                if (adItem == null) {
                    continue;
                }
                AdItem expressAd = null;
                String rawJson = "";
                try {
                    // The config is converted to JSON and parsed back as ExpressAdAdapter. On a
                    // parse error the raw JSON is reported and the item is skipped.
                    rawJson = new Gson().toJson(adItem.getConfig());
                    expressAd = new Gson().fromJson(rawJson, ExpressAdAdapter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdReporter.getInstance().reportPairEvent(activity, placementId, "json_error: " + rawJson);
                }
                if (expressAd != null) {
                    expressAd.setPlatform(adItem.getPlatform());
                    InterstitialParams adParam = InterstitialParams.create();
                    adParam.setAppId(expressAd.getAppId());
                    // AdTypeMapper converts this layer's platform code to the club SDK's code, and
                    // the per-item listener maps it back.
                    adParam.setPlatform(AdTypeMapper.toClubPlatform(expressAd.getPlatform()));
                    adParam.setAdId(expressAd.getAdId());
                    adParam.setWidth(drawParams.getWidth());
                    adParam.setHeight(drawParams.getHeight());
                    adParam.setAdCount(drawParams.getAdCount());
                    boolean isOpenPersonal = drawParams.isPersonalized();
                    adParam.setPersonalized(isOpenPersonal);

                    //开始展位广告
                    logStatus("request", expressAd.getPlatform(), expressAd.getAdId(), "");
                    // The inverse of the personalized flag is reported, as in the callback and
                    // draw reports.
                    AdReporter.getInstance().reportStatusEvent(activity, groupIndex, placementId,
                            expressAd.getPlatform(), 7, expressAd.getAdId(), !isOpenPersonal);

                    FeedNativeAd nativeAdCaller = new FeedNativeAd();
                    nativeAdCaller.setData(adParam);
                    recordTime("REQUEST", expressAd.getPlatform(), adParam.getAdId(), System.currentTimeMillis());
                    // Each listener captures its index i, which becomes its slot key in
                    // pendingCallbacks.
                    AdClubSdk.loadDrawAd(activity, adParam, createDrawListener(activity, i,
                            nativeAdCaller, drawListener));
                }
            }
        } else if (drawListener != null) {
            drawListener.onError(Integer.MIN_VALUE, "ads is empty");
        }
    }

    /**
     * Per-item SDK listener. Every outcome is reported, but a result is queued only while no ad
     * has won, the request is not canceled and its group is still the one requested.
     */
    private ExpressAdListener createDrawListener(final Activity hostActivity, final int index,
                                                 final FeedNativeAd nativeAdCaller, final DrawAdListener listener) {
        final InterstitialParams params = nativeAdCaller.getData();
        final int platform = AdTypeMapper.toInlandPlatform(params.getPlatform());
        // The round is captured when the listener is built. A later requestAd increments round, so
        // callbacks from a superseded request no longer match it.
        final int requestRound = round;
        return new ExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                logStatus("onError", platform, params.getAdId(), "msg=" + msg);
                AdReporter.getInstance().reportFillEvent(hostActivity, groupIndex, placementId, platform, 7,
                        params.getAdId(), code, msg);
                recordError(hostActivity, platform, params.getAdId());
                // Errors arriving after a win, a cancel or a move to another group are reported but
                // not queued.
                if (!loaded && !isCanceled && requestRound == round) {
                    nativeAdCaller.setSuccess(false);
                    nativeAdCaller.setErrorCode(code);
                    nativeAdCaller.setErrorMsg(msg);
                    pendingCallbacks.append(index, nativeAdCaller);
                    checkCallback(hostActivity, listener);
                }
            }

            @Override
            public void onViewsRegistered(List<View> views) {
                // Empty views are this item's error: reported and queued in its slot like onError.
                if (views == null || views.isEmpty()) {
                    //渠道错误上报：渠道Id、广告Id、错误码、错误信息
                    onError(Integer.MIN_VALUE, "bannerView is empty");
                    return;
                }

                logStatus("onLoaded", platform, params.getAdId(), "");
                AdReporter.getInstance().reportCallbackEvent(hostActivity, groupIndex, placementId,
                        platform, 7, params.getAdId(), params.getEcpm(), !params.isPersonalized());
                recordLoaded(hostActivity, platform, params.getAdId(), params.getEcpm());

                //未完成时加入回调队列
                if (!loaded && !isCanceled && requestRound == round) {
                    nativeAdCaller.setSuccess(true);
                    nativeAdCaller.setViews(views);
                    pendingCallbacks.append(index, nativeAdCaller);
                    checkCallback(hostActivity, listener);
                } else {
                    // A success after a win, a cancel or a move to another group is destroyed so the
                    // extra ad is not kept.
                    destroyAd(hostActivity, platform, params.getAdId(), "has load");
                }
            }

            @Override
            public void onAdExposed(View view) {
                // Exposure and click are reported and forwarded without the loaded, cancel and
                // round checks used for load results.
                logStatus("onAdShow", platform, params.getAdId(), "");
                AdReporter.getInstance().reportDrawEvent(hostActivity, groupIndex, placementId,
                        platform, 7, params.getAdId(), params.getEcpm(), !params.isPersonalized());
                recordShow(hostActivity, platform, params.getAdId(), params.getEcpm());
                if (listener != null) {
                    listener.onAdShow(view);
                }
            }

            @Override
            public void onClick(View view) {
                logStatus("onClick", platform, params.getAdId(), "");
                // A click is reported through reportPriceEvent.
                AdReporter.getInstance().reportPriceEvent(hostActivity, groupIndex, placementId,
                        platform, 7, params.getAdId(), params.getEcpm());
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
    }
}

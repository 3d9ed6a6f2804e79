/*
 * Loads feed ads for one slot in pages. Page one fetches the group config from the server and
 * falls back to the cached copy; later pages reuse the stored groups. loadNextGroup tries groups
 * one at a time and requests every child of a group from AdClubSdk. Each batch that comes back is
 * queued in adResults and handed to the first waiting listener. The loading flag blocks
 * overlapping loads, notifyFinish removes one listener per finished load, and refCount counts
 * holders so release clears state when the last one lets go.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.AdConfig2;
import com.fentalix.inland.sdk.adclub.ads.FeedAdListener;
import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;
import debug.log.util.core.DebugLog;
import sdk.base.hm.http.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedAdLoader {
    /**
     * Runs when the network request fails. An empty cache reports the server's own code and
     * message; text that won't parse reports Integer.MIN_VALUE with json_error or parsing_error
     * plus the text. Either failure returns null, and onConfigLoaded then stops without raising a
     * second error.
     */
    private AdGroupConfig readCachedConfig(Context context, int code, String msg) {
        String cached = AdStorage.getInstance(context).getAdConfigStore().getAdConfig(adSlotId);
        if (TextUtils.isEmpty(cached)) {
            notifyError(code, msg);
            return null;
        }
        DebugLog.d("feed-loadCacheConfig: " + cached);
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
            return null;
        } else {
            return config;
        }
    }

    /**
     * Only the head listener hears errors, and it stays queued; notifyFinish is what removes it.
     */
    private void notifyError(int code, String msg) {
        synchronized (this) {
            if (listeners == null) return;
            if (listeners.isEmpty()) return;
            FeedCallback listener = listeners.get(0);

            if (listener != null) {
                listener.onError(code, msg);
            }
        }
    }

    /**
     * Batches of loaded ads waiting for a listener; deliverResults drains it whenever a listener
     * is queued.
     */
    public List<List<FeedAdReporter>> adResults = Collections.synchronizedList(new ArrayList<List<FeedAdReporter>>());

    public List<FeedCallback> listeners = Collections.synchronizedList(new ArrayList<FeedCallback>());

    /**
     * Ignored while a load runs, so a listener must be added before load is called if it is to
     * receive that load's results.
     */
    public void addListener(FeedCallback listener) {
        if (loading) return;
        if (listener != null && listeners != null) {
            listeners.add(listener);
        }
    }


    /**
     * Index of the group being tried. It survives between pages, so page two starts at the group
     * after the one page one finished on, and it wraps to zero past the end.
     */
    public int childIndex = 0;

    private void requestConfig(final Activity activity, final AdTouchPosition touch) {
        // Clears groups and childIndex so that onConfigLoaded's addAll fills an empty list instead
        // of appending to old groups.
        resetState();
        DebugLog.d("Feed-requestConfig-" + adSlotId);
        AdReporter.getInstance().reportCloseEvent(activity, adSlotId);
        AdHttpClient.getInstance().getConfigFetcher().requestAdConfig(activity, adSlotId, new ResultCallback<AdGroupConfig>() {
            @Override
            public void onResult(int resultCode, String desc, AdGroupConfig data) {
                // If the page is gone, the load stops here but still clears loading so the next
                // load can start.
                if (activity == null || activity.isFinishing()
                        || activity.isDestroyed()) {
                    loading = false;
                    notifyError(resultCode, desc);
                    return;
                }
                DebugLog.d("Feed-requestConfig:resultCode=" + resultCode + "-desc=" + desc);
                AdReporter.getInstance().reportErrorEvent(activity, adSlotId, resultCode, desc);
                if (resultCode == 0 && data != null) {
                    // Re-serialises the parsed config into the cache, so the fallback path reads
                    // the same shape later.
                    AdStorage.getInstance(activity).getAdConfigStore()
                            .setAdConfig(adSlotId, new Gson().toJson(data));
                    onConfigLoaded(activity, data, touch);
                    return;
                }
                // Request failed: fall back to the cached config
                onConfigLoaded(activity, readCachedConfig(activity, resultCode, desc), touch);
            }
        });
    }

    /**
     * Tries the group at childIndex. Example: with three groups, if every child of group 0 errors,
     * childIndex becomes 1 and this method runs again. If group 1 then fills, childIndex ends at
     * 2, loading is cleared and the head listener is finished.
     */
    private void loadNextGroup(final Activity activity, final AdTouchPosition touch) {
        if (groups == null || groups.isEmpty()) {
            loading = false;
            return;
        }
        if (childIndex >= groups.size()) {
            childIndex = 0;
        }
        AdGroup group = groups.get(childIndex);
        DebugLog.d("Feed-requestAd");
        List<AdGroupItem> children = group.getItems();

        if (children != null && !children.isEmpty()) {
            // Number of children in this group still waiting for a result
            final int[] remaining = new int[1];
            // Captured locals must be final, so one-element arrays let the anonymous callback
            // change these values.
            remaining[0] = children.size();
            // Whether a child of this group filled; deliverResults empties adResults, so that
            // list cannot tell.
            final boolean[] filled = new boolean[1];
            FeedCallback callback = new FeedCallback() {
                @Override
                public void onLoaded(List<FeedAdReporter> list) {
                    DebugLog.d("Feed-requestChildren onLoaded " + remaining[0]);
                    filled[0] = true;
                    adResults.add(list);
                    deliverResults(activity);
                    // Each batch is delivered before the count drops, so the listener gets it as
                    // soon as it arrives rather than after the whole group.
                    remaining[0]--;
                    if (remaining[0] <= 0) {
                        childIndex++;

                        // Moves on only when nothing in this group filled and a listener is still
                        // waiting; a fill or running out of groups ends the load here.
                        if (!filled[0] && !listeners.isEmpty() && childIndex < groups.size()) {
                            loadNextGroup(activity, touch);
                            return;
                        }

                        loading = false;
                        notifyFinish(activity);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    DebugLog.d("Feed-requestChildren onError");
                    remaining[0]--;
                    if (remaining[0] <= 0) {
                        childIndex++;

                        if (!filled[0] && !listeners.isEmpty() && childIndex < groups.size()) {
                            loadNextGroup(activity, touch);
                            return;
                        }

                        // The "no fill all" error is sent only when this group had no fill; a
                        // partial fill ends quietly.
                        if (!filled[0]) notifyError(Integer.MIN_VALUE, "no fill all");
                        loading = false;
                        notifyFinish(activity);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            requestChildren(activity, children, touch, callback);
        } else {
            loading = false;
            notifyError(Integer.MIN_VALUE, "ads is empty");
        }
    }

    /**
     * Checks the config before any group is tried: a null config, an empty group list or a unit
     * switch other than 1 ends the load with loading cleared and a text report sent.
     */
    public void onConfigLoaded(Activity activity, AdGroupConfig config, AdTouchPosition touch) {
        if (config == null || config.getGroup() == null || config.getGroup().isEmpty()) {
            loading = false;
            AdReporter.getInstance().reportTextPair(activity, adSlotId, "ad config params is null");
            // a null config was already reported by readCachedConfig
            if (config != null) notifyError(Integer.MIN_VALUE, "ad config group is empty");
            return;
        }

        DebugLog.d("Feed-switch=" + config.getUnitSwitch());

        if (config.getUnitSwitch() != 1) {
            loading = false;
            AdReporter.getInstance().reportTextPair(activity, adSlotId, "switch is off");
            notifyError(Integer.MIN_VALUE, "switch is off");
            return;
        }

        // Appends, relying on requestConfig's resetState to have emptied groups first.
        groups.addAll(config.getGroup());

        DebugLog.d("Feed-groupSize=" + groups.size());

        if (groups.isEmpty()) {
            loading = false;
            AdReporter.getInstance().reportTextPair(activity, adSlotId, "ad config group is empty");
            notifyError(Integer.MIN_VALUE, "ad config group is empty");
            return;
        }
        AdReporter.getInstance().reportNameEvent(activity, adSlotId);
        childIndex = 0;
        // The dialog setting travels on the touch object into every child's AdConfig2.
        if (touch != null) touch.setDisableDownloadConfirm(config.isDisableDownloadConfirmDialog());
        loadNextGroup(activity, touch);
    }

    /**
     * Removes the head listener after calling onFinish, so the next queued listener becomes the
     * target of the following load.
     */
    private void notifyFinish(Context context) {
        synchronized (this) {
            DebugLog.d("Feed-callbackFinish-bef:listenerSize =" + listeners.size() + "-adSize=" + adResults.size());
            if (!listeners.isEmpty()) {
                FeedCallback listener = listeners.remove(0);

                if (listener != null) {
                    listener.onFinish();
                }
            }
            DebugLog.d("Feed-callbackFinish-aft:listenerSize =" + listeners.size() + "-adSize=" + adResults.size());
        }
    }

    /**
     * Pairs each queued batch with the head listener without removing it, so several batches from
     * one group all reach the same listener; each delivery is reported.
     */
    private void deliverResults(Context context) {
        synchronized (this) {
            DebugLog.d("Feed-callback-bef:listenerSize =" + listeners.size() + "-adSize=" + adResults.size());
            while (!adResults.isEmpty() && !listeners.isEmpty()) {
                List<FeedAdReporter> reporters = this.adResults.remove(0);

                FeedCallback listener = listeners.get(0);
                AdReporter.getInstance().reportStringEvent(context, adSlotId);
                if (listener != null) {
                    listener.onLoaded(reporters);
                }
            }

            DebugLog.d("Feed-callback-aft:listenerSize =" + listeners.size() + "-adSize=" + adResults.size());
        }
    }

    /**
     * Returns true only when this release brings the count to zero; it then clears groups,
     * childIndex, loading and the listener queue.
     */
    public boolean release(Activity activity) {
        refCount--;
        if (refCount == 0) {
            resetState();
            listeners.clear();
            return true;
        }
        return false;
    }

    /**
     * Before another page: stops the load in progress and drops its callback, but keeps the groups
     * already fetched, so a later page loads the next group. Page 1 fetches them afresh.
     */
    public void reset() {
        loading = false;
        listeners.clear();
    }

    /**
     * Leaves listeners and adResults in place; release clears listeners itself.
     */
    private void resetState() {
        childIndex = 0;
        loading = false;
        if (groups != null) {
            groups.clear();
        }
    }

    /**
     * Starts at zero, but the constructor retains once, so a new loader has one holder.
     */
    public int refCount = 0;

    public FeedAdLoader() {
        retain();
    }

    public void retain() {
        refCount++;
    }

    public String adSlotId;

    public boolean loading = false;

    /**
     * A page of 1 or less refetches the config. A higher page reuses the groups left from earlier,
     * and with none it just clears loading without any callback.
     */
    public void load(final Activity activity, String adSlotId, final int page, AdTouchPosition touch) {
        this.adSlotId = adSlotId;
        // A call made while a load is running is dropped with no callback.
        if (this.loading) {
            DebugLog.d("Feed-isLoading");
            return;
        }

        this.loading = true;

        if (page <= 1) {
            DebugLog.d("Feed-requestConfig-page=" + page);
            requestConfig(activity, touch);
        } else {
            if (groups == null || groups.isEmpty()) {
                loading = false;
            } else {
                loadNextGroup(activity, touch);
            }
        }
    }

    /**
     * Requests every child of the group in one pass. Each child either errors straight to the
     * group callback or goes to AdClubSdk.loadFeed, whose listener forwards to that callback.
     */
    private void requestChildren(final Activity activity, List<AdGroupItem> children, final AdTouchPosition touch, final FeedCallback callback) {
        // Without a touch object no child config can be built, so the group fails at once.
        if (touch == null) {
            if (callback != null) {
                callback.onError(Integer.MIN_VALUE, "FeedParams is invalid");
            }
            return;
        }

        DebugLog.d("Feed-childrenSize=" + children.size());
        for (int i = 0; i < children.size(); i++) {
            AdGroupItem item = children.get(i);
            if (item == null) {
                // still answers, so the group's count of pending children reaches zero
                if (callback != null) callback.onError(Integer.MIN_VALUE, "ad item is null");
                continue;
            }
            AdItem adItem = null;
            String source = "";

            try {
                // Round-trips the item's config through JSON to read it as AdItemConfig. A failure
                // is reported and leaves adItem null, which falls through to the json_error
                // callback below.
                source = new Gson().toJson(item.getConfig());
                adItem = new Gson().fromJson(source, AdItemConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                AdReporter.getInstance().reportPairEvent(activity, adSlotId, "json_error: " + source);
            }

            if (adItem != null) {
                adItem.setPlatform(item.getPlatform());

                final AdConfig2 config = AdConfig2.create();
                // Converts the group item's platform value to the SDK's ad type before loading.
                config.setAdType(AdTypeMapper.toClubPlatform(adItem.getPlatform()));
                config.setAdId(adItem.getAdId());
                config.setScaleX(touch.getTouchX());
                config.setScaleY(touch.getTouchY());
                config.setQuality(1);
                boolean disableDownloadConfirm = touch.isDisableDownloadConfirm();
                config.setDisableDownloadConfirm(disableDownloadConfirm);
                final int platform = adItem.getPlatform();
                DebugLog.d("Feed-request:platform =%s-adId =%s", adItem.getPlatform(), adItem.getAdId());
                // childIndex + 1 gives a one-based group number for the reports.
                AdReporter.getInstance().reportStatusEvent(activity, childIndex + 1, adSlotId, adItem.getPlatform(), 6, adItem.getAdId(), !disableDownloadConfirm);
                AdClubSdk.loadFeed(activity, config, new FeedAdListener() {

                    @Override
                    public void onLoaded(List<FeedAdReporter> list) {
                        DebugLog.d("Feed-onLoaded:platform=" + platform + "-adId=" + config.getAdId());
                        AdReporter.getInstance().reportCallbackEvent(activity, childIndex + 1, adSlotId, platform, 6, config.getAdId(), config.getPrice(), !config.isDisableDownloadConfirm());

                        if (callback != null) {
                            callback.onLoaded(list);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        DebugLog.d("Feed-onError:platform=" + platform + "-adId=" + config.getAdId() + "-msg=" + msg);
                        AdReporter.getInstance().reportFillEvent(activity, childIndex + 1, adSlotId, platform, 6, config.getAdId(), code, msg);
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                });
            } else if (callback != null) {
                callback.onError(Integer.MIN_VALUE, "json_error: " + source);
            }
        }
    }

    /**
     * Groups from the last fetched config; resetState clears it and onConfigLoaded refills it.
     */
    public List<AdGroup> groups = new ArrayList<>();
}

/*
 * Issues two cloud requests back to back from refresh, each with its own callback, and each
 * callback writes straight into the IadCache that AdStorage holds for the context. The first
 * copies six switches from the LockConfig. The second replaces the deep-event rule list and stamps
 * the time it was stored. Neither waits for the other, so either may land first, or alone.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;

import java.util.ArrayList;

import sdk.base.hm.http.callback.ResultCallback;

/**
 * Refreshes the cloud config: the switches of /config/cn and the deep-event rules of
 * /config/pbeventsv2, both stored in IadCache.
 */
public class ConfigHandler {

    public void refresh(Context context) {
        final IadCache iadCache = AdStorage.getInstance(context).getIadCache();
        ConfigApi configApi = AdHttpClient.getInstance().getConfigApi();
        configApi.fetchConfig(context, new ResultCallback<LockConfig>() {
            @Override
            public void onResult(int code, String msg, LockConfig config) {
                // A non-zero code or a null body leaves every cached switch at its previous value.
                if (code != 0 || config == null) {
                    return;
                }
                iadCache.setAllDisabled(config.isDisableAll());
                iadCache.setLockEnabled(config.isEnableLock());
                iadCache.setClosedBdNews(config.isClosedBdAd());
                iadCache.setInAppSceneDisabled(config.isDisableInappScene());
                iadCache.setOutAppSceneDisabled(config.getDisableOutappScene());
                iadCache.setRUCheckEnabled(config.isOpenRealUser());
            }
        });
        configApi.fetchPbEvents(context, new ResultCallback<ArrayList<DeepEventItem>>() {
            @Override
            public void onResult(int code, String msg, ArrayList<DeepEventItem> rules) {
                if (code != 0 || rules == null) {
                    return;
                }
                iadCache.setDeepEventGroup(rules);
                // The time is stamped only after a successful fetch, so it records the last good
                // update, not the last attempt.
                iadCache.setRulesUpdateTime(System.currentTimeMillis());
            }
        });
    }
}

/*
 * Requests feed ads from openadsdk, wraps each returned TTFeedAd in a FeedAdReporter, and delivers
 * the whole list to the FeedAdListener in the order the ads arrived.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条信息流广告
 */
public class FeedAdLoader {

    public void loadAd(Activity activity, final String code, int count, float width, float height, boolean disableDownloadConfirm, final FeedAdListener listener) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setDownloadType(disableDownloadConfirm ? 0 : 1)
                .setImageAcceptedSize((int) width, (int) height)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                if (listener != null) listener.onError(errorCode, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result is reported with code Integer.MIN_VALUE.
                if (ads == null || ads.isEmpty()) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "");
                    return;
                }
                List<FeedAdReporter> entities = new ArrayList<>();
                // Every entry is read for its title, so the list must not contain null; each ad
                // yields exactly one entity, and the ad itself is passed as the last argument of
                // reportFeedAd.
                for (TTFeedAd ad : ads) {
                    FeedAdReporter entity = new FeedAdReporter();
                    // Filled as BaiduFeedAdapter fills it; 0 is the Toutiao platform number.
                    entity.reportError(code);
                    entity.onFeedShow(0);
                    entity.reportFeedAd(ad.getTitle(), ad.getDescription(), "", "", new ArrayList<String>(), "", ad.getAdView(), 0, ad);
                    entities.add(entity);
                }
                // The list passed on has the same size as the list of ads received.
                if (listener != null) listener.onLoaded(entities);
            }
        });
    }
}

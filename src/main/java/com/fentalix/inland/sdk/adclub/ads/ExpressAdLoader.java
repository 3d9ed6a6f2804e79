/*
 * Requests draw-style express ads from openadsdk with a fresh TTAdNative on each call and returns
 * their views to an ExpressAdListener in one list. Each ad that has a view gets an interaction
 * listener that forwards clicks and exposures together with the view concerned. The loader keeps
 * no fields, so no state carries over between requests.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条模板(draw)广告，加载后把各广告view交给监听
 */
public class ExpressAdLoader {

    /**
     * count sets how many ads are requested, and width and height give the accepted express view
     * size.
     */
    public void loadAd(Activity activity, String code, int width, int height, int count, boolean disableDownloadConfirm, final ExpressAdListener listener) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setDownloadType(disableDownloadConfirm ? 0 : 1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as code Integer.MIN_VALUE with the message no
                // fill.
                if (list == null || list.isEmpty()) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                List<View> views = new ArrayList<>();
                for (TTNativeExpressAd ad : list) {
                    // Null ads and ads without a view are skipped, so the views list can be
                    // shorter than the list received, or even empty; onViewsRegistered is still
                    // called in that case.
                    if (ad == null || ad.getExpressAdView() == null) {
                        continue;
                    }
                    views.add(ad.getExpressAdView());
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            if (listener != null) listener.onClick(view);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (listener != null) listener.onAdExposed(view);
                        }

                        @Override
                        public void onAdDismiss() {
                        }
                    });
                }
                if (listener != null) listener.onViewsRegistered(views);
            }
        });
    }
}

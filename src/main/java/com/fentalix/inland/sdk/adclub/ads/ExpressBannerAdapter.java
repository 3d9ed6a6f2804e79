/*
 * Loads one openadsdk express banner at a time and passes its view to an ExpressBannerAdListener.
 * loadAd destroys the ad held so far before sending a request. The load callback keeps the first
 * ad of the result and wires its click, show and dismiss events to the listener's banner
 * callbacks, and destroy releases the held ad.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 头条模板banner，加载后把广告view交给监听
 */
public class ExpressBannerAdapter {
    public TTAdNative adNative;
    /**
     * Only one banner is held at a time; a new load or destroy releases it.
     */
    public TTNativeExpressAd ad;

    public ExpressBannerAdapter(Activity activity) {
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void loadAd(Activity activity, String code, float width, float height, boolean disableDownloadConfirm, final ExpressBannerAdListener listener) {
        // Destroying before the request means the previous banner is released even if the new
        // request then fails.
        destroy();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType(disableDownloadConfirm ? 0 : 1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first element is checked and used; if it is null or has no view, the
                // result counts as no fill even when later entries are usable, and later entries
                // are always ignored.
                if (list == null || list.isEmpty() || list.get(0) == null || list.get(0).getExpressAdView() == null) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                ad = list.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (listener != null) listener.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (listener != null) listener.onAdShow();
                    }

                    @Override
                    public void onAdDismiss() {
                        // Closing the banner reaches onAdClosed, but the ad stays held until the
                        // next load or destroy.
                        if (listener != null) listener.onAdClosed();
                    }
                });
                if (listener != null) listener.onAdViewReady(ad.getExpressAdView());
            }
        });
    }

    public void destroy() {
        // Setting the field to null after destroying makes a second destroy call a no-op.
        if (ad != null) ad.destroy();
        ad = null;
    }
}

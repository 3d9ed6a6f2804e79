/*
 * Loads banner ads from two SDKs and reports them through a BannerAdListener. loadAd requests
 * TTAdSdk express banners, keeps the first returned ad in the shared ads list and hands its
 * express view to the listener; destroy releases every kept ad. loadBanner builds a Baidu AdView
 * and wires its callbacks to the same listener interface. It then hands the view to the listener
 * at once, wrapped in a FrameLayout sized from the width and height.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * banner广告：百度(loadBanner/release)与头条(loadAd/destroy)；头条的banner都保留到destroy
 */
public class BannerAdapter {
    /**
     * Every express banner loaded by loadAd is appended here and stays until destroy, so repeated
     * loads accumulate entries.
     */
    public List<TTNativeExpressAd> ads = new ArrayList<>();

    public BannerAdapter(final Activity context) {
    }

    public void release() {
    }

    /**
     * Asks for count ads, but only the first one in the callback is kept and shown. The flag maps
     * true to download type 0 and false to 1.
     */
    public void loadAd(Activity activity, String code, float width, float height, int count, boolean disableDownloadConfirm, final BannerAdListener listener) {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .setDownloadType(disableDownloadConfirm ? 0 : 1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result is reported as Integer.MIN_VALUE with "no fill" rather
                // than through the SDK's own error path.
                if (list == null || list.isEmpty()) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                ads.add(ad);
                // The interaction listener is attached before the view is handed out, so show,
                // click and dismiss events from display onward reach the listener.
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
                        if (listener != null) listener.onAdClosed();
                    }
                });
                if (listener != null) listener.onAdViewReady(ad.getExpressAdView());
            }
        });
    }

    /**
     * Destroys each kept ad and then clears the list, so a second call finds nothing to release.
     */
    public void destroy() {
        for (TTNativeExpressAd ad : ads) {
            ad.destroy();
        }
        ads.clear();
    }

    /**
     * Unlike loadAd, this passes the container to onAdViewReady synchronously, before the Baidu
     * SDK has reported success or failure. Errors arrive later through the listener.
     */
    public void loadBanner(final Activity context, String codeId, float width, float height, int count, final BannerAdListener listener) {
        AdView adView = new AdView(context, codeId);
        adView.setListener(new AdViewListener() {

            public void onAdReady(AdView adView) {
                // Only a null AdView counts as a failure here; a ready AdView produces no
                // callback.
                if (adView == null){
                    if (listener != null){
                        listener.onError(Integer.MIN_VALUE,"no fill");
                    }
                }
            }

            public void onAdShow(JSONObject info) {
                if (listener != null)
                    listener.onAdShow();
            }

            public void onAdClick(JSONObject info) {
                if (listener != null)
                    listener.onClick();
            }

            public void onAdFailed(String reason) {
                if (listener != null)
                    listener.onError(Integer.MIN_VALUE, reason);
            }

            public void onAdSwitch(){}

            public void onAdClose(JSONObject info) {
                if (listener != null){
                    listener.onAdClosed();
                }
            }

        });
        int bannerHeight;
        // A zero height is derived from the width at the 3:20 ratio. Width is truncated to int
        // before the integer arithmetic, so 720.5 becomes 720 * 3 / 20 = 108.
        if (height == 0 ){
            bannerHeight = (int) width * 3 / 20; //3:20
        } else {
            bannerHeight = (int)height;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, bannerHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        container.addView(adView, layoutParams);
        if (listener != null) {
            listener.onAdViewReady(container);
        }


    }
}

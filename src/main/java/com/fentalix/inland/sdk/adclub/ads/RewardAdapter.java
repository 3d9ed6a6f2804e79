/*
 * Holds one interstitial ad, taken from either the TTAdSdk express interaction API (loadAd) or
 * UnifiedInterstitialAD (load). Each load destroys whatever was held. The callbacks then set
 * loaded and loadTime on success and clear them on error, exposure or dismissal. isReady combines
 * these with a one-hour age limit, and show uses gdtAd when it is set and the express ad
 * otherwise.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 头条(loadAd)与广点通(load)贴片(插屏)广告，一次保留一个广告
 */
public class RewardAdapter {
    public TTAdNative adNative;
    public TTNativeExpressAd ad;
    public UnifiedInterstitialAD gdtAd;
    /**
     * True between a successful load and that ad's first show, close or error.
     */
    public boolean loaded = false;
    /**
     * Wall-clock time of the last successful load in milliseconds, or 0 when nothing is loaded.
     */
    public long loadTime = 0;

    public RewardAdapter(Activity activity) {
    }

    public void loadAd(Activity activity, String code, boolean disableDownloadConfirm, final RewardAdListener listener) {
        // Clears both ad slots first, so at most one of ad and gdtAd is set after a load.
        destroy();
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // disableDownloadConfirm true maps to download type 0 and false maps to 1. Only one ad is
        // requested.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType(disableDownloadConfirm ? 0 : 1)
                .build();
        adNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                handleError(code, message, listener);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    handleError(Integer.MIN_VALUE, "no fill", listener);
                    return;
                }
                ad = list.get(0);
                // The interaction listener is attached before onLoaded, so this ad's show and
                // click events reach the same listener.
                ad.setExpressInteractionListener(createInteractionListener(listener));
                if (listener != null) listener.onLoaded();
                // loaded and loadTime are set after onLoaded, so a listener that checks isReady
                // inside onLoaded still sees false. Readiness is signalled afterwards through
                // onAdClosed.
                loaded = true;
                loadTime = System.currentTimeMillis();
                if (listener != null) listener.onAdClosed();
            }
        });
    }

    public void load(Activity activity, String appId, String codeId, final RewardAdListener listener) {
        destroy();
        gdtAd = new UnifiedInterstitialAD(activity, codeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Same order as loadAd: onLoaded fires before loaded is set, and onAdClosed
                // follows once the ad counts as ready.
                if (listener != null) listener.onLoaded();
                loaded = true;
                loadTime = System.currentTimeMillis();
                if (listener != null) listener.onAdClosed();
            }

            // Readiness does not wait for the video cache here, because onADReceive has already
            // marked the ad loaded.
            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                handleError(error.getErrorCode(), error.getErrorMsg(), listener);
            }

            @Override
            public void onADExposure() {
                clearState();
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onADClosed() {
                clearState();
                if (listener != null) listener.onAdDismiss();
            }
        });
        gdtAd.loadAD();
    }

    // A loaded ad is only shown within one hour of loading.
    public boolean isReady() {
        // Example: an ad loaded at time t and checked at t + 3,600,000 ms is still ready, but one
        // millisecond later it is not. Expiry does not release the ad; only destroy or the next
        // load does that.
        return (ad != null || gdtAd != null) && loaded && (System.currentTimeMillis() - loadTime) <= 3600000;
    }

    public boolean show(Activity activity) {
        if (!isReady()) return false;
        // gdtAd is checked first. A load clears both slots, so only one of them can be set.
        if (gdtAd != null) gdtAd.show();
        else ad.showInteractionExpressAd(activity);
        return true;
    }

    public void destroy() {
        // clearState runs first, so isReady is already false while the SDK objects are being
        // destroyed.
        clearState();
        if (ad != null) ad.destroy();
        ad = null;
        if (gdtAd != null) gdtAd.destroy();
        gdtAd = null;
    }

    private TTNativeExpressAd.ExpressAdInteractionListener createInteractionListener(final RewardAdListener listener) {
        return new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                // Once shown, the ad is used up.
                clearState();
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdDismiss() {
                clearState();
                if (listener != null) listener.onAdDismiss();
            }
        };
    }

    /**
     * Every failure path clears the ready state before reporting, so isReady is false by the time
     * onError runs.
     */
    private void handleError(int code, String message, RewardAdListener listener) {
        clearState();
        if (listener != null) listener.onError(code, message);
    }

    private void clearState() {
        loaded = false;
        loadTime = 0;
    }
}

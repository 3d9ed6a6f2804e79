/*
 * Wraps one interstitial ad from the Ks SDK behind load(), show() and isAvailable(). load() clears
 * any previous ad and requests one with a KsScene built from the numeric placement ID. The load
 * listener keeps the first returned ad, attaches an interaction listener and marks the ad loaded
 * with a timestamp. Interaction callbacks log each event and forward it to the RewardAdListener.
 * Show, page dismiss, skip and play errors reset the loaded state so the same ad is not shown
 * twice. Load and play failures go through handleError, which clears the state before reporting.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import dev.ads.util.log.LogUtil;

import java.util.List;

public class KsInterstitialLoader {
    public KsInterstitialAd ad;
    public boolean loaded = false;
    public long loadTime = 0;

    public KsInterstitialLoader(Activity activity) {
    }

    public void load(Activity activity, String placementId, RewardAdListener listener) {
        release();
        // The placement ID must parse as a long after trimming, so " 7012 " becomes 7012; a null
        // or non-numeric ID throws before any request is made.
        KsScene scene = new KsScene.Builder(Long.valueOf(placementId.trim())).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                createLoadListener(activity, listener));
    }

    public boolean show(Activity activity) {
        if (!isAvailable()) return false;
        // Each show enables video sound, and the config is rebuilt on every call.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
        ad.showInterstitialAd(activity, config);
        return true;
    }

    // A loaded ad is only shown within one hour of loading.
    public boolean isAvailable() {
        // No SDK-side readiness check is made: availability rests only on the flag and the age,
        // and a check exactly 3,600,000 ms after loadTime still passes.
        return ad != null && loaded && (System.currentTimeMillis() - loadTime) <= 3600000;
    }

    public void release() {
        clearState();
        ad = null;
    }

    private KsLoadManager.InterstitialAdListener createLoadListener(final Activity activity, final RewardAdListener listener) {
        return new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onError(int code, String msg) {
                handleError(code, msg, listener);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // A null or empty list and a null first element each report "no fill" with
                // Integer.MIN_VALUE; from a list of several ads only the first is used.
                if (list == null || list.isEmpty()) {
                    handleError(Integer.MIN_VALUE, "no fill", listener);
                    return;
                }
                // The field is assigned before the null check, so a null first element leaves ad
                // null and isAvailable() false.
                ad = list.get(0);
                if (ad == null) {
                    handleError(Integer.MIN_VALUE, "no fill", listener);
                    return;
                }

                ad.setAdInteractionListener(createInteractionListener(listener));
                // onLoaded fires before loaded is set, so a show() call made from inside onLoaded
                // returns false.
                if (listener != null) listener.onLoaded();
                loaded = true;
                loadTime = System.currentTimeMillis();
                if (listener != null) listener.onAdClosed();
            }
        };
    }

    private KsInterstitialAd.AdInteractionListener createInteractionListener(final RewardAdListener listener) {
        return new KsInterstitialAd.AdInteractionListener() {


            @Override
            public void onAdClicked() {
                LogUtil.d("KS_Interstitial", "onAdClicked");
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                LogUtil.d("KS_Interstitial", "onAdShow");
                // Clearing on show makes isAvailable() false once the ad is on screen, so a repeat
                // show() is refused.
                clearState();
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdClosed() {
                // This event is only logged; dismissal reaches the listener through onPageDismiss
                // instead.
                LogUtil.d("KS_Interstitial", "onAdClosed");
            }

            @Override
            public void onPageDismiss() {
                LogUtil.d("KS_Interstitial", "onPageDismiss");
                clearState();
                if (listener != null) listener.onAdDismiss();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtil.d("KS_Interstitial", "onVideoPlayError");
                clearState();
                // The SDK's extra code is dropped, so only the main code and a fixed message reach
                // the listener.
                handleError(code, "onVideoPlayError", listener);
            }

            @Override
            public void onSkippedAd() {
                LogUtil.d("KS_Interstitial", "onSkippedAd");
                clearState();
                if (listener != null) listener.onAdSkip();
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.d("KS_Interstitial", "onVideoPlayEnd");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.d("KS_Interstitial", "onVideoPlayStart");
            }
        };
    }

    /**
     * Load and play failures share this path; because the state is cleared first, a listener
     * reacting to onError already sees isAvailable() false.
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

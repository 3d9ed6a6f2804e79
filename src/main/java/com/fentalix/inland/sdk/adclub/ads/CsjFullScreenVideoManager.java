/*
 * Holds at most one openadsdk full-screen video ad at a time. load drops any previous ad and sends
 * a request; the load listener then stores the ad and attaches the interaction listener, and the
 * separate cached callback marks the ad showable and records the time. isAvailable combines ad,
 * loaded and loadTime, and show plays the ad only when that check passes. Showing, closing, an
 * error and release each reset loaded and loadTime.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 头条全屏视频，一次保留一个广告。视频缓存完成后才可展示
 */
public class CsjFullScreenVideoManager {

    /**
     * Created once per manager from the Activity given to the constructor and reused for every
     * load.
     */
    public TTAdNative adNative;
    public TTFullScreenVideoAd ad;

    /**
     * loaded and loadTime are set only by the cached callback and reset together by clearState; a
     * loadTime of 0 means no video is cached.
     */
    public boolean loaded = false;
    public long loadTime = 0;

    public CsjFullScreenVideoManager(Activity activity) {
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void load(final Activity activity, final String code, boolean disableDownloadConfirm, final AdListener listener) {
        // Releasing first means isAvailable is false for the whole time the new request is
        // pending, even if the old ad could still have been shown.
        release();
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType(disableDownloadConfirm ? 0 : 1)
                .build();
        adNative.loadFullScreenVideoAd(slot, createLoadListener(listener));
    }

    public boolean show(Activity activity) {
        if (!isAvailable()) return false;
        ad.showFullScreenVideoAd(activity);
        return true;
    }

    // A loaded ad is only shown within 30 minutes of its video being cached.
    public boolean isAvailable() {
        // If the video is cached at time T, the ad counts as available up to T + 1,800,000 ms and
        // not at T + 1,800,001 ms.
        return ad != null && loaded && (System.currentTimeMillis() - loadTime) <= 1800000;
    }

    public void release() {
        clearState();
        ad = null;
    }

    private TTAdNative.FullScreenVideoAdListener createLoadListener(final AdListener listener) {
        return new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the loaded flag and time are reset; ad is left as it was, and isAvailable
                // stays false until another cached callback arrives.
                clearState();
                if (listener != null) listener.onError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttAd) {
                if (ttAd == null) {
                    // A null ad goes through the same onError path, so the listener gets code
                    // Integer.MIN_VALUE after the state is cleared.
                    onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                ad = ttAd;
                ad.setFullScreenVideoAdInteractionListener(createInteractionListener(listener));
                // onLoaded means only that the ad object arrived; the video may not be cached yet,
                // so isAvailable can still be false at this point.
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
                loaded = true;
                loadTime = System.currentTimeMillis();
                // Readiness is reported through onAdClosed, matching the contract stated on
                // AdListener.
                if (listener != null) listener.onAdClosed();
            }
        };
    }

    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener createInteractionListener(final AdListener listener) {
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // A shown ad is used up, so isAvailable is false afterwards.
                clearState();
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                clearState();
                if (listener != null) listener.onAdDismiss();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) listener.onAdSkip();
            }
        };
    }

    private void clearState() {
        loaded = false;
        loadTime = 0;
    }
}

/*
 * Wraps one Baidu full-screen video ad. load() discards any previous ad and starts a request, and
 * the SDK listener forwards events to an AdListener while keeping the shared loaded/loadTime pair.
 * show() plays the ad only while isAvailable() holds. The ad counts as loaded only after its video
 * download succeeds, not on onAdLoaded. Showing, closing or failing resets that state, so show()
 * returns false again once the ad has appeared.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;

public class BaiduFullScreenLoader {

    public FullScreenVideoAd ad;

    public boolean loaded = false;
    public long loadTime = 0;

    public BaiduFullScreenLoader(Activity activity) {
    }

    /**
     * Callers must wait for onVideoDownloadSuccess before calling show(); until then isAvailable()
     * is false even after onLoaded has fired.
     */
    public void load(final Activity activity, final String pid, final AdListener listener) {
        release();
        ad = new FullScreenVideoAd(activity, pid, createAdListener(activity, listener));
        ad.load();

    }

    public boolean show(Activity activity) {
        if (!isAvailable()) return false;
        ad.show();
        return true;
    }

    // A loaded ad is only shown within 30 minutes of its video download.
    public boolean isAvailable() {
        // The limit is inclusive: for an ad loaded at time t, a check at t + 1,800,000 ms still
        // passes and one millisecond later it fails.
        return ad != null && loaded && ad.isReady() && (System.currentTimeMillis() - loadTime) <= 1800000;
    }

    /**
     * Dropping the reference keeps isAvailable() false until a new download succeeds; the SDK
     * object itself is not destroyed here.
     */
    public void release() {
        clearState();
        ad = null;
    }

    private FullScreenVideoAd.FullScreenVideoAdListener createAdListener(final Activity activity, final AdListener listener) {
        return new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                clearState();
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdFailed(String reason) {
                // SDK failures carry no numeric code, so Integer.MIN_VALUE stands in for it, and
                // handleError also clears the loaded state.
                handleError(Integer.MIN_VALUE, reason, listener);
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdClose(float playScale) {
                clearState();
                if (listener != null) listener.onAdDismiss();
            }

            @Override
            public void onAdSkip(float playScale) {
                if (listener != null) listener.onAdSkip();
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) listener.onLoaded();

            }

            @Override
            public void onVideoDownloadSuccess() {
                // Only here does the ad become showable, and the timestamp starts the window that
                // isAvailable() checks.
                loaded = true;
                loadTime = System.currentTimeMillis();
                if (listener != null) listener.onAdClosed();
            }
        };
    }

    private void handleError(int code, String message, AdListener listener) {
        clearState();
        if (listener != null) listener.onError(code, message);
    }

    private void clearState() {
        loaded = false;
        loadTime = 0;
    }
}

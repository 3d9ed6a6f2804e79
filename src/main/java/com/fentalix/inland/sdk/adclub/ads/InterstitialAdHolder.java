/*
 * Manages one ExpressInterstitialAd from loading to closing and reports its events to a
 * RewardAdListener. load() first calls close() to drop the previous ad and state, then builds a
 * new ad with its listeners and loads it. The onADLoaded callback sets ready and loadTime, and
 * isAdValid requires both, a non-null ad that reports isReady, and a load under 30 minutes old.
 * Exposure, close and errors all call reset(), so one successful load supports one call to show()
 * that displays the ad.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

public class InterstitialAdHolder {

    /**
     * close() dismisses and clears it when set.
     */
    public Dialog dialog;
    public ExpressInterstitialAd ad;
    /**
     * ready and loadTime are set together in onADLoaded and cleared together by reset(); a
     * loadTime of 0 means no ad is cached.
     */
    public boolean ready = false;
    public long loadTime = 0;

    public void close() {
        reset();
        if (ad != null) {
            ad = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public InterstitialAdHolder(Activity activity) {
    }

    public void load(final Activity activity, String adId, final RewardAdListener adListener) {
        // With the state cleared, isAdValid stays false until the new ad reports onADLoaded.
        close();
        ad = new ExpressInterstitialAd(activity, adId);
        ad.setLoadListener(createLoadListener(activity, adListener));
        ad.setDownloadListener(createDownloadListener(activity, adListener));
        ad.setDialogFrame(true);
        ad.load();
    }

    /**
     * Returns false when isAdValid fails, otherwise true after asking the ad to show.
     */
    public boolean show(Activity activity) {
        if (!isAdValid()) {
            return false;
        }
        if (null != ad && ad.isReady()) {
            ad.show();
        }
        return true;
    }

    public boolean isAdValid() {
        // a loaded ad counts as valid for 30 minutes
        boolean valid = System.currentTimeMillis() - loadTime <= 30 * 60 * 1000;
        return null != ad && ready && ad.isReady() && valid;
    }

    /**
     * 生成加载监听
     */
    private ExpressInterstitialListener createLoadListener(final Activity activity, final RewardAdListener adListener) {
        return new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int code, String msg) {
                reportError(code, msg, adListener);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                reportError(code, msg, adListener);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onADLoaded() {
                // onLoaded fires before ready is set, so show() called from onLoaded returns
                // false; onCached fires afterwards, when show() can succeed.
                if (adListener != null) {
                    adListener.onLoaded();
                }
                ready = true;
                loadTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onCached();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onADExposed() {
                // Resetting on exposure makes isAdValid false once the ad is on screen, so show()
                // will not display the same ad again.
                reset();
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onADExposureFailed() {

            }

            @Override
            public void onAdClick() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                reset();
                if (adListener != null) {
                    adListener.onAdDismiss();
                }
            }
        };
    }

    /**
     * 生成下载监听
     */
    private ExpressInterstitialAd.InterAdDownloadWindowListener createDownloadListener(final Activity activity, final RewardAdListener adListener) {
        return new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void onADPrivacyClose() {

            }
        };
    }

    /**
     * Shared by onNoAd and onAdFailed, so both failure paths clear the ready state before
     * reporting.
     */
    private void reportError(int code, String msg, RewardAdListener adListener) {
        reset();
        if (adListener != null) {
            adListener.onError(code, msg);
        }

    }

    /**
     * Leaves ad and dialog untouched; only close() drops them.
     */
    private void reset() {
        ready = false;
        loadTime = 0;
    }
}

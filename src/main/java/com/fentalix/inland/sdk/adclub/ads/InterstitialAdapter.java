/*
 * Holds one UnifiedInterstitialAD full-screen ad. load releases any previous ad, then creates and
 * requests a new one, and the listener callbacks move the loaded flag that isReady and show depend
 * on. loaded becomes true only after the video is cached, and goes back to false on failure,
 * exposure or close.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通全屏视频广告，一次保留一个广告，视频缓存完成后才可展示
 */
public class InterstitialAdapter {
    public UnifiedInterstitialAD ad;
    public boolean loaded = false;

    public InterstitialAdapter(Activity activity) {
    }

    public void load(final Activity activity, String appId, String codeId, final AdListener listener) {
        // Releases the previous ad and clears loaded before the new request, because only one ad
        // is kept at a time.
        destroy();
        ad = new UnifiedInterstitialAD(activity, codeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onVideoCached() {
                loaded = true;
                // Readiness reaches the listener through onAdClosed once the video is cached.
                // onADReceive only reports onLoaded.
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onNoAD(AdError error) {
                loaded = false;
                if (listener != null) listener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                // A shown ad is used up, so isReady is false afterwards.
                loaded = false;
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onADClosed() {
                loaded = false;
                if (listener != null) listener.onAdDismiss();
            }
        });
        ad.loadFullScreenAD();
    }

    public boolean show(Activity activity) {
        // Returns false without showing when nothing is ready, so the caller can fall back to
        // something else.
        if (!isReady()) return false;
        ad.showFullScreenAD(activity);
        return true;
    }

    public boolean isReady() {
        // All three must hold: an ad exists, its video is cached and it has not yet been shown or
        // closed, and the SDK still reports it as valid.
        return ad != null && loaded && ad.isValid();
    }

    public void destroy() {
        loaded = false;
        if (ad != null) ad.destroy();
        ad = null;
    }
}

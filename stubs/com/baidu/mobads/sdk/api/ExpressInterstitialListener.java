// Stand-in for the Baidu ad SDK's ExpressInterstitialListener.
package com.baidu.mobads.sdk.api;

/**
 * Declares callbacks only; no behaviour here.
 */
public interface ExpressInterstitialListener {
    void onNoAd(int code, String msg);

    void onAdFailed(int code, String msg);

    void onLpClosed();

    void onADLoaded();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();
}

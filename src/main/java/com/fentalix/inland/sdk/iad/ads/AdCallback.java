package com.fentalix.inland.sdk.iad.ads;

/**
 * Full-screen video events: onAdReady once an ad can be shown, then the show events.
 */
public interface AdCallback extends ErrorListener {
    void onAdReady();

    void onLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}

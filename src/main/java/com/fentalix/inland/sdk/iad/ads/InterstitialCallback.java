/*
 * Interstitial events as InterstitialMediation relays them; onAdReady follows a win.
 */
package com.fentalix.inland.sdk.iad.ads;

public interface InterstitialCallback extends ErrorListener {
    void onAdReady();

    void onAdShow();

    void onAdClicked();

    void onAdDismiss();
}

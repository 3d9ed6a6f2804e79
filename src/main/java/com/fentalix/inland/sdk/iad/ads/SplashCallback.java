/*
 * Splash events, relayed by SplashMediation and, per slot, by DoubleSplashMediation.
 */
package com.fentalix.inland.sdk.iad.ads;

public interface SplashCallback extends ErrorListener {
    void onAdLoaded();

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();
}

package com.fentalix.inland.sdk.iad.ads;

/**
 * Splash events for the two containers; index is 0 for the first, 1 for the second.
 */
public interface DoubleSplashCallback extends ErrorListener {
    void onAdLoaded(int index);

    void onAdShow(int index);

    void onAdClicked(int index);

    void onAdSkip(int index);

    void onAdTimeOver(int index);
}

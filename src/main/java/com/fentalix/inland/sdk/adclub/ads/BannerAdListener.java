/*
 * Callbacks a banner loader uses to report failure, hand over the ready ad view, and signal
 * display, click and close.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.view.View;

/**
 * banner广告回调，onAdViewReady交出要摆放的广告view
 */
public interface BannerAdListener {
    void onError(int code, String message);

    void onAdViewReady(View view);

    void onAdShow();

    void onClick();

    void onAdClosed();
}

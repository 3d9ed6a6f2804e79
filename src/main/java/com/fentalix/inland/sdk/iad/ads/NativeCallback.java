/*
 * Native-ad events; the view comes with onAdLoaded, and later events name none.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.view.View;

public interface NativeCallback extends ErrorListener {
    void onAdLoaded(View adView);

    void onAdShow();

    void onClick();

    void onAdClosed();
}

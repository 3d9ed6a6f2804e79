// Stand-in for the GDT ad SDK's UnifiedInterstitialAD in full-screen and popup mode: no network; a plain ad that,
// when shown, reports exposure and then closes.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        final AdError error = AdError.forLoad(posId);
        handler.post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadAD() {
        loadFullScreenAD();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The activity is ignored and nothing is displayed, unlike the real SDK, which shows the ad
     * over that activity.
     */
    public void showFullScreenAD(Activity activity) {
        if (!valid) return;
        valid = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void show() {
        showFullScreenAD(null);
    }

    public void destroy() {
        valid = false;
        listener = null;
    }
}

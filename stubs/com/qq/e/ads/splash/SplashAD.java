// Stand-in for the GDT ad SDK's SplashAD: no network; a plain coloured view that dismisses itself after 5 s.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /**
     * fetchDelay is ignored here; the real SplashAD uses it as the ad fetch timeout.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        final AdError error = AdError.forLoad(posId);
        handler.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 1800000);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) return;
        View ad = new View(activity);
        ad.setBackgroundColor(Color.BLUE);
        ad.setOnClickListener(v -> listener.onADClicked());
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        // No onADTick countdown is reported here, unlike the real SplashAD.
        handler.postDelayed(listener::onADDismissed, 5000);
    }
}

// Stand-in for the GDT ad SDK's UnifiedBannerView: no network; a plain coloured banner, shown when attached,
// clicked when clicked.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Exposure fires when a loaded banner is or becomes attached; clicks count only after a load;
 * destroy drops the listener, silencing later callbacks.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(v -> {
            if (loaded && this.listener != null) this.listener.onADClicked();
        });
    }

    public void loadAD() {
        final AdError error = AdError.forLoad(posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            setBackgroundColor(Color.YELLOW);
            listener.onADReceive();
            if (isAttachedToWindow()) listener.onADExposure();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onADExposure();
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}

// Stand-in for the Baidu ad SDK's banner AdView: no network; a plain coloured banner that loads when attached to
// a window (no fill for an empty ad place id); a filled one reports shown then, and clicked when clicked.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private final String adPlaceId;
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("no fill");
                return;
            }
            setBackgroundColor(Color.CYAN);
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClick(new JSONObject());
            });
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }
}

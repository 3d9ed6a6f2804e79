// Stand-in for the Baidu ad SDK's FullScreenVideoAd: no network; a plain video that, when shown, reports shown,
// play completion, then closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * load() posts its answer to the main thread: an empty place id fails, otherwise the ad becomes
 * ready. show() does nothing until then and clears readiness before posting, so each load allows
 * one show.
 */
public class FullScreenVideoAd {
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("no fill");
                return;
            }
            listener.onAdLoaded();
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdFailed(String reason);

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onAdLoaded();

        void onVideoDownloadSuccess();
    }
}

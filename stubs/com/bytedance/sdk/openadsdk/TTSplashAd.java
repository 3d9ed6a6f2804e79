// Stand-in for the Toutiao (CSJ) ad SDK's TTSplashAd: a plain view that reports shown when
// attached to a window and clicked when clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private AdInteractionListener listener;
    private final View view;

    TTSplashAd(Context context) {
        view = StandIn.adView(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow(view, 0);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked(view, 0);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return view;
    }
}

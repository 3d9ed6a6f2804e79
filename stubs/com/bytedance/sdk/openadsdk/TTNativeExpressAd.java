// Stand-in for the Toutiao (CSJ) ad SDK's TTNativeExpressAd: a plain view that reports shown when
// attached to a window and clicked when clicked; as an interstitial a show reports shown, then
// dismissed, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context) {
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

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdShow(view, 0);
                listener.onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
        view = null;
    }
}

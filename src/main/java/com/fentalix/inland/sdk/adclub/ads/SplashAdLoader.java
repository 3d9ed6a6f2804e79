/*
 * Loads a SplashAD ahead of time and displays it later. loadSplash inflates the container layout,
 * creates the ad for localAdId with a listener that translates its events into NativeAdListener
 * calls, and fetches the ad without showing it. showSplash must come afterwards: it places the
 * container in the given root view and shows the ad inside the container's FrameLayout. Both steps
 * share the splashAd and container fields.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentalix.inland.sdk.adclub.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdLoader {
    public SplashAD splashAd;
    public ViewGroup container;

    public SplashAdLoader() {
    }

    /**
     * The ad is requested with localAdId, and adId is not read. maxLoadTime is passed to
     * SplashAD unchanged.
     */
    public void loadSplash(final Activity activity, String adId, String localAdId, int maxLoadTime, ViewGroup viewGroup, final NativeAdListener listener) {
        if (splashAd != null) {
            splashAd = null;
        }
        // With a null root the attach flag has no effect, so the inflated view itself is returned
        // and has no parent yet.
        container = (ViewGroup) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.q, null, true);
        if (container == null && listener != null) {
            listener.onError(Integer.MIN_VALUE, "viewGroup is null");
        }

        splashAd = new SplashAD(activity, localAdId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal of the splash is reported to the listener as onAdTimeOver.
                if (listener != null)
                    listener.onAdTimeOver();
            }

            @Override
            public void onNoAD(AdError error) {
                // These defaults are reported when the SDK passes no AdError.
                int code = Integer.MIN_VALUE;
                String errMsg = "onNoAD";
                if (error != null) {
                    code = error.getErrorCode();
                    errMsg = error.getErrorMsg();
                }
                if (listener != null) {
                    listener.onError(code, errMsg);
                }
            }

            @Override
            public void onADPresent() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (activity != null && !activity.isFinishing() && activity.isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                if (listener != null) {
                    // expireTimestamp is not forwarded; the listener always receives 1 and null.
                    listener.onLoaded(1, null);
                }
            }
        }, maxLoadTime);
        // The ad is only fetched here; it is displayed later when showSplash calls showAd.
        splashAd.fetchAdOnly();
    }

    public boolean showSplash(final ViewGroup rootView, Object obj) {
        // Returns false when loadSplash has not yet set both fields.
        if (container == null || splashAd == null) {
            return false;
        }
        Context context = rootView.getContext();
        if (context == null) {
            return false;
        }

        FrameLayout adWrapper = container.findViewById(R.id.l);

        // Clearing the container's old parent detaches it, so addView does not throw
        // IllegalStateException for a view that already has a parent.
        rootView.removeAllViews();
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeAllViews();
        }
        rootView.addView(container);
        // Emptying the wrapper keeps a repeated showSplash from stacking ad views.
        adWrapper.removeAllViews();
        // A failure in showAd is only printed, and the method still returns true.
        try {
            splashAd.showAd(adWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}

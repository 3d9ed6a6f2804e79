package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentalix.inland.sdk.iad.element.BaseIAdElement;
import com.fentalix.inland.sdk.iad.internal.OpenApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads a rolling element shows, one banner after another through OpenApi, and hands them
 * back together.
 */
public class AdElementAdapter {
    public static final int ROLL_COUNT = 2;

    public BaseIAdElement element;
    public String adUnitId;
    public List<ViewGroup> views = new ArrayList<>();

    public AdElementAdapter(BaseIAdElement element) {
        this.element = element;
    }

    public void loadAd(final Activity activity, final String adUnitId, final int action, final float width, final float height) {
        this.adUnitId = adUnitId;
        OpenApi.getInstance().loadBanner(activity, adUnitId, width, height, (int) element.rollInterval, new AdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdViewReady(View adView) {
                views.add(asGroup(adView));
                if (views.size() < ROLL_COUNT) {
                    // the next banner is asked for once this answer has returned
                    element.handler.post(() -> loadAd(activity, adUnitId, action, width, height));
                } else {
                    deliver();
                }
            }

            @Override
            public void onAdShow() {
                if (element.adListener != null) {
                    element.adListener.onAdShow();
                }
            }

            @Override
            public void onClick() {
                if (element.adListener != null) {
                    element.adListener.onClick();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (views.isEmpty()) {
                    element.onAdError(errorCode, errorMessage);
                } else {
                    deliver();
                }
            }
        });
    }

    private void deliver() {
        List<ViewGroup> loaded = new ArrayList<>(views);
        views.clear();
        element.onAdLoaded(loaded);
    }

    static ViewGroup asGroup(View adView) {
        if (adView instanceof ViewGroup) {
            return (ViewGroup) adView;
        }
        FrameLayout frame = new FrameLayout(adView.getContext());
        frame.addView(adView);
        return frame;
    }

    public void destroy(Activity activity) {
        views.clear();
        OpenApi.getInstance().destroy(activity, adUnitId);
    }
}

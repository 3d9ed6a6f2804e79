package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentalix.inland.sdk.iad.element.BaseIAdElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ads a rolling element shows, one banner after another, and hands them back together.
 * Each banner has its own BannerMediation with no roll time (the element rolls them), kept until
 * the next round or destroy.
 */
public class AdElementAdapter {
    public static final int ROLL_COUNT = 2;

    public BaseIAdElement element;
    public List<ViewGroup> views = new ArrayList<>();
    public List<BannerMediation> mediations = new ArrayList<>();

    public AdElementAdapter(BaseIAdElement element) {
        this.element = element;
    }

    public void loadAd(final Activity activity, final String adUnitId, final int action, final float width, final float height) {
        if (views.isEmpty()) {
            // a new round: the banners of the last one are no longer shown
            destroy(activity);
        }
        BannerMediation mediation = new BannerMediation();
        mediations.add(mediation);
        mediation.setListener(new AdEventListener() {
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
        ScaleParams scaleParams = new ScaleParams();
        scaleParams.setMinScale(width);
        scaleParams.setMaxScale(height);
        mediation.load(activity, adUnitId, scaleParams);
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
        for (BannerMediation mediation : mediations) {
            mediation.destroy(activity);
        }
        mediations.clear();
    }
}

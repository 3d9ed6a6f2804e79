/*
 * loadAd saves the unit id and asks OpenApi for a native ad of the given size, and the callback
 * turns each event into a call on the wrapped element. A loaded view is wrapped as a ViewGroup and
 * delivered as a one-item list. Show, click and close go to the element's adListener when it is
 * set, and errors go to onAdError. destroy releases the ad by the unit id of the last loadAd.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.inland.sdk.iad.element.BaseMediationIAdElement;
import com.fentalix.inland.sdk.iad.internal.OpenApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a mediation element's ad through OpenApi's native slot and hands the view back.
 */
public class MediationAdElementAdapter {
    public BaseMediationIAdElement element;
    public String adUnitId;

    public MediationAdElementAdapter(BaseMediationIAdElement element) {
        this.element = element;
    }

    public void loadAd(Activity activity, String adUnitId, float width, float height) {
        // A second loadAd replaces the saved id, so destroy then releases only the newer unit.
        this.adUnitId = adUnitId;
        OpenApi.getInstance().loadNative(activity, adUnitId, width, height, new NativeCallback() {
            @Override
            public void onAdLoaded(View view) {
                List<ViewGroup> views = new ArrayList<>();
                views.add(AdElementAdapter.asGroup(view));
                element.onAdLoaded(views);
            }

            @Override
            public void onAdShow() {
                // adListener is read at each event, so a listener set after loading still receives
                // show, click and close.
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
            public void onAdClosed() {
                if (element.adListener != null) {
                    element.adListener.onClose();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                element.onAdError(errorCode, errorMessage);
            }
        });
    }

    public void destroy(Activity activity) {
        OpenApi.getInstance().destroy(activity, adUnitId);
    }
}

/*
 * Receives the result of a draw-ad request and hands it to an ExpressAdListener. An error goes
 * straight through. A loaded list is turned into views, each ad gets its own
 * DrawAdInteractionListener, and all collected views arrive in a single onViewsRegistered call.
 * Later click and show events reach the same listener through the public listener field.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

public class DrawAdLoadListener implements KsLoadManager.DrawAdListener {

    public final ExpressAdListener listener;
    public final Activity activity;

    public DrawAdLoadListener(DrawAdLoader drawAdLoader, ExpressAdListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                // Integer.MIN_VALUE marks a locally detected no-fill rather than a code from the
                // SDK.
                listener.onError(Integer.MIN_VALUE, "no fill");
            }
            return;
        }
        List<View> views = new ArrayList<>();
        for (KsDrawAd drawAd : list) {
            if (drawAd == null) {
                continue;
            }
            View view = drawAd.getDrawView(activity);
            if (view != null) {
                views.add(view);
            }
            // Set even when the view is null, so such an ad still reports events, though its view
            // is missing from the list.
            drawAd.setAdInteractionListener(new DrawAdInteractionListener(this, view));
        }
        if (listener != null) {
            listener.onViewsRegistered(views);
        }
    }
}

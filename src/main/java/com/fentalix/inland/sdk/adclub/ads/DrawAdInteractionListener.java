/*
 * Forwards click and show events of one KsDrawAd to the ExpressAdListener held by the
 * DrawAdLoadListener that created it, passing along the view built for that ad, and ignores every
 * video playback callback.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {

    public final DrawAdLoadListener loadListener;
    public final View view;

    public DrawAdInteractionListener(DrawAdLoadListener loadListener, View view) {
        this.loadListener = loadListener;
        this.view = view;
    }

    @Override
    public void onAdClicked() {
        // The view may be null when getDrawView returned none; it is passed on as is.
        if (loadListener.listener != null) {
            loadListener.listener.onClick(view);
        }
    }

    @Override
    public void onAdShow() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdExposed(view);
        }
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayPause() {

    }

    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError() {

    }
}

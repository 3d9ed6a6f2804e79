/*
 * A load result whose payload type is InterstitialParams, adding a list of views that setViews
 * stores and getViews returns.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.view.View;

import com.fentalix.inland.sdk.adclub.ads.InterstitialParams;

import java.util.List;

public class FeedNativeAd extends AdLoadResult<InterstitialParams> {

    public List<View> views;

    public void setViews(List<View> views) {
        this.views = views;
    }

    public List<View> getViews() {
        return views;
    }
}

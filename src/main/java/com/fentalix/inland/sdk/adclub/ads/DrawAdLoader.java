/*
 * Starts one asynchronous draw-ad request through KsLoadManager, whose result goes to a new
 * DrawAdLoadListener.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import sdk.base.hm.common.util.DisplayUtil;

public class DrawAdLoader {
    public void loadDrawAd(Activity activity, String adId, int count, int width, int height, final ExpressAdListener listener) {
        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // At most 3 ads are requested: a count of 5 becomes 3.
        if (count > 3) {
            count = 3;
        }
        // adId must be a decimal number after trimming, or Long.valueOf throws
        // NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.valueOf(adId.trim()))
                .adNum(count)
                .build();
        // Width and height arrive in dp and are converted to pixels for the scene.
        scene.setWidth(DisplayUtil.dip2px(activity, width));
        scene.setHeight(DisplayUtil.dip2px(activity, height));
        loadManager.loadDrawAd(scene, new DrawAdLoadListener(this, listener, activity));
    }
}

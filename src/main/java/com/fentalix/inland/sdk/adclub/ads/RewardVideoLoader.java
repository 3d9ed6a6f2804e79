/*
 * Holds at most one KsRewardVideoAd. loadRewardAd clears the previous ad, records the orientation
 * and starts a request. RewardLoadListener later fills rewardAd. showAd plays it using that
 * orientation.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class RewardVideoLoader {
    public KsRewardVideoAd rewardAd;
    public int orientation;
    public KsLoadManager loadManager = KsAdSDK.getLoadManager();

    public RewardVideoLoader(Activity context) {
    }

    /**
     * After release, isAdAvailable returns false, and loadRewardAd cannot run because loadManager
     * is null.
     */
    public void release() {
        rewardAd = null;
        loadManager = null;
    }

    /**
     * rewardAd must be non-null, so check isAdAvailable first.
     */
    public void showAd(Activity activity) {
        KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
        // Any orientation other than 1 requests landscape: 0 or 2 both give showLandscape(true).
        builder.showLandscape(1 != orientation);
        rewardAd.showRewardVideoAd(activity, builder.build());
    }

    public void loadRewardAd(Activity context, String adId, int orientation, String extra, RewardCallback listener) {
        if (rewardAd != null) {
            rewardAd = null;
        }
        // Long.parseLong throws NumberFormatException if the trimmed adId is not a decimal number.
        KsScene scene = new KsScene.Builder(Long.parseLong(adId.trim())).build();
        this.orientation = orientation;
        loadManager.loadRewardVideoAd(scene, new RewardLoadListener(this, listener, extra));
    }

    public boolean isAdAvailable() {
        return null != loadManager && null != rewardAd && rewardAd.isAdEnable();
    }
}

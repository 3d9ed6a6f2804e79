/*
 * Data object that FeedAdReporter.reportFeedAd fills through its setters, once per reported ad.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.view.View;

import java.util.List;

public class FeedAdData {

    /**
     * Holds whatever setExtra received, with no type check.
     */
    public Object extra;

    public void setAdId(String adId) {

    }

    public void setTitle(String title) {

    }

    public void setDesc(String desc) {

    }

    public void setIconUrl(String iconUrl) {

    }

    public void setImageUrls(List<String> imageUrls) {

    }

    public void setButtonText(String buttonText) {

    }

    public void setAdView(View adView) {

    }

    public void setAdType(int adType) {

    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}

/*
 * Reporting entry points for feed ads. reportFeedAd builds a new FeedAdData on each call and
 * copies its arguments into it through the setters.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.view.View;

import java.util.List;

public class FeedAdReporter {

    public FeedAdReporter() {

    }

    /**
     * 将广告数据填入 FeedAdData，结果不再另作使用
     */
    public void reportFeedAd(String adId, String title, String desc, String iconUrl, List<String> imageUrls, String buttonText, View adView, int channel, Object extra) {
        // A fresh object on each call, so reports share no state.
        FeedAdData adData = new FeedAdData();

        adData.setAdId(adId);
        adData.setTitle(title);
        adData.setDesc(desc);
        adData.setIconUrl(iconUrl);
        adData.setImageUrls(imageUrls);
        adData.setButtonText(buttonText);
        adData.setAdView(adView);
        // The channel argument is what goes into the ad type.
        adData.setAdType(channel);
        adData.setExtra(extra);
    }

    public void onFeedStatus(int style) {
    }

    public void onFeedShow(int platform) {
    }

    public void reportError(String codeId) {

    }
}

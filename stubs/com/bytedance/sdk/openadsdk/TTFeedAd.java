// Stand-in for the Toutiao (CSJ) ad SDK's TTFeedAd: a plain feed ad with a title, a description
// and a plain view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTFeedAd {
    private final int index;
    private final View view;

    TTFeedAd(Context context, int index) {
        this.index = index;
        view = StandIn.adView(context, null, null);
    }

    public String getTitle() {
        return "Ad " + (index + 1);
    }

    public String getDescription() {
        return "Plain ad";
    }

    public View getAdView() {
        return view;
    }
}

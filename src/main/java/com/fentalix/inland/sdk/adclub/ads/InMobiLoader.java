/*
 * Loads nothing: a request with a non-null listener immediately gets onError with
 * Integer.MIN_VALUE and a fixed unsupported-type message.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

public class InMobiLoader {

    public void loadAd(Activity activity, String placementId, FeedAdListener listener) {
        if (listener != null) {
            listener.onError(Integer.MIN_VALUE, "InMobi平台暂不支持该类型广告");
        }
    }
}

/*
 * Rejects banner requests: the constructor and destroy do nothing, and loadBannerAd only passes
 * Integer.MIN_VALUE and an unsupported-type message to a non-null listener.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

/**
 * 快手平台banner广告，暂不支持，加载时直接回调错误
 */
public class KsBannerAdapter {
    public KsBannerAdapter(Activity context) {
    }

    public void loadBannerAd(Activity activity, String tag, float width, float height,int count, final BannerAdListener listener) {
        if (null != listener) {
            listener.onError(Integer.MIN_VALUE, "快手平台暂不支持该类型广告");
        }
    }

    public void destroy() {

    }

}

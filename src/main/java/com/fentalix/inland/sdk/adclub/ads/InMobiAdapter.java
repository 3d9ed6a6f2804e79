/*
 * A feed-only platform adapter. initialize only sets a flag, and loadFeedAd will not load until
 * that flag is set; after that it hands the request to the single shared InMobiLoader.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * InMobi平台广告，只有信息流加载器；InMobi无需初始化调用，initialize只置位
 */
public class InMobiAdapter extends AdPlatform {
    public boolean initialized = false;
    public InMobiLoader feedLoader = new InMobiLoader();

    @Override
    protected String getName() {
        return "InMobi";
    }

    public boolean isInitialized(Context context) {
        return initialized;
    }

    @Override
    public void initialize(Application application) {
        initialized = true;
    }

    //加载信息流广告
    @Override
    public void loadFeedAd(Activity activity, AdConfig2 params, FeedAdListener listener) {
        // Before initialize runs, the listener gets code Integer.MAX_VALUE and no request is made.
        if (!isInitialized(activity)) {
            if (listener != null) listener.onError(Integer.MAX_VALUE, "please init first");
            return;
        }
        feedLoader.loadAd(activity, params.getAdCode(), listener);
    }

    /**
     * Nothing is kept per tag, so there is nothing to release.
     */
    @Override
    public void destroy(String tag) {
    }
}

package com.fentalix.inland.sdk.iad.ads;

import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;

import java.util.List;

/**
 * Feed events: onLoaded per group item that filled, onFinish when the load ends.
 */
public interface FeedCallback extends ErrorListener {
    void onLoaded(List<FeedAdReporter> ads);

    void onFinish();
}

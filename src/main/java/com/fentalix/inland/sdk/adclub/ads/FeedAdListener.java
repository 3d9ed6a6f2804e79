/*
 * Callback contract for feed loads: an error code and message, or all loaded reporters at once.
 */
package com.fentalix.inland.sdk.adclub.ads;

import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;

import java.util.List;

public interface FeedAdListener {
    void onError(int code, String message);

    void onLoaded(List<FeedAdReporter> entities);
}

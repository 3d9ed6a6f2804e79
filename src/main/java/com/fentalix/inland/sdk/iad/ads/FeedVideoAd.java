/*
 * A load result typed for SplashAdManager, adding no members of its own.
 */
package com.fentalix.inland.sdk.iad.ads;

import com.fentalix.inland.sdk.adclub.ads.SplashAdManager;

public class FeedVideoAd extends AdLoadResult<SplashAdManager> {

}

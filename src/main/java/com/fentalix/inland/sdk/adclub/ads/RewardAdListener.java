/*
 * Interstitial listener that adds onCached to the AdListener events.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 贴片(插屏类)广告回调
 */
public interface RewardAdListener extends AdListener {
    void onCached();
}

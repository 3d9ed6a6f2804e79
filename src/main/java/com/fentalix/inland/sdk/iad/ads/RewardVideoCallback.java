/*
 * Reward-video events; onRewardVerify passes on the platform's verdict and its returned string.
 */
package com.fentalix.inland.sdk.iad.ads;

public interface RewardVideoCallback extends ErrorListener {
    void onAdReady();

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, String extra);

    void onAdClosed();
}

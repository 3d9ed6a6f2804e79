/*
 * Reward-video params: RewardVideoMediation sends extra as the user id, and rewardAmount has a
 * setter but no getter here.
 */
package com.fentalix.inland.sdk.iad.ads;

public class RewardVideoParams extends AdParams {
    public int rewardAmount;
    public String extra;

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

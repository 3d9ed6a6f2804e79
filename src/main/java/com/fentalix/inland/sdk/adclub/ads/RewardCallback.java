/*
 * Callbacks for one rewarded video: load error or success, show, click, skip, start, completion,
 * reward verification or reward error, and close.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 激励视频回调 RewardCallback
 */

public interface RewardCallback {
    void onError(int code, String message);
    void onLoaded();
    void  onRewardVerify(boolean rewardVerify, String message);
    void  onVideoComplete();
    void  onShow();//广告显示
    void onClick();
    void onAdSkip();
    void onAdStart();
    void  onRewardError(int code, String message);
    void onAdClosed();

}

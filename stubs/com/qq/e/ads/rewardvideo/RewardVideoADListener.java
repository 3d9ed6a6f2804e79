// Stand-in for the GDT ad SDK's RewardVideoADListener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onVideoCached();

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();

    void onError(AdError error);
}

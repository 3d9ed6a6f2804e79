/*
 * Loads one RewardVideoAD and forwards its events to a RewardCallback, turning the SDK reward
 * event into onRewardVerify(true, userId). Readiness comes from the SDK's isValid rather than a
 * local flag, and destroy only drops the reference.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频(GdtAdapter的splash位)，一次保留一个广告；奖励回调带上加载时的userId
 */
public class SplashAdapter {
    public RewardVideoAD rewardVideoAd;

    public SplashAdapter(Activity activity) {
    }

    public void load(Activity activity, String appId, String codeId, final String userId, final RewardCallback listener) {
        // Each load replaces the held RewardVideoAD, so isReady and show always refer to the
        // latest request.
        rewardVideoAd = new RewardVideoAD(activity, codeId, new RewardVideoADListener() {
            @Override
            public void onVideoCached() {
                // onLoaded fires on the video-cached callback, not when the ad data arrives.
                if (listener != null) listener.onLoaded();
            }

            @Override
            public void onADShow() {
                if (listener != null) listener.onShow();
            }

            @Override
            public void onADClick() {
                if (listener != null) listener.onClick();
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onReward() {
                // The userId captured at load time is passed back, so a later load with another
                // userId does not change this ad's reward.
                if (listener != null) listener.onRewardVerify(true, userId);
            }

            @Override
            public void onADClose() {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onError(AdError error) {
                if (listener != null) listener.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
        rewardVideoAd.loadAD();
    }

    public void show(Activity activity) {
        // A show call on an ad that is not ready is skipped, and the caller gets no result to
        // check.
        if (isReady()) rewardVideoAd.showAD(activity);
    }

    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    public void destroy() {
        rewardVideoAd = null;
    }
}

/*
 * Loads each group item as an adclub reward video from a SplashParams carrying the platform, the
 * ad id and the host's extra as user id. onLoaded wraps those params in an AdLoadResult for
 * onItemLoaded. Playback events go to the host's RewardVideoCallback, with show and click also
 * recorded against the item, and reward errors go to notifyError rather than onItemError. isLoaded
 * and show hand the stored params back to adclub through its splash-named calls.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.RewardCallback;
import com.fentalix.inland.sdk.adclub.ads.SplashParams;

/**
 * Reward video of type 9 through adclub's reward-video slot; the host's extra goes out as the user
 * id and comes back with the reward.
 */
public class RewardVideoMediation extends AdLoader {

    @Override
    public int getAdType() {
        return 9;
    }

    @Override
    public String getTag() {
        return "RewardVideo";
    }

    private RewardVideoCallback getCallback() {
        return adListener instanceof RewardVideoCallback ? (RewardVideoCallback) adListener : null;
    }

    @Override
    public void requestItem(final Activity activity, final int index, final AdItem item, AdParams params) {
        final SplashParams adParam = SplashParams.create();
        adParam.setPlatform(AdTypeMapper.toClubPlatform(item.getPlatform()));
        adParam.setAdId(item.getAdId());
        adParam.setDisableDownloadConfirm(params.isDisableDownloadConfirm());
        // The cast needs RewardVideoParams; only extra is sent, and it stays null when the host
        // never set it.
        adParam.setUserId(((RewardVideoParams) params).getExtra());
        AdClubSdk.loadRewardVideoAd(activity, adParam, new RewardCallback() {
            @Override
            public void onError(int code, String message) {
                onItemError(activity, index, item, code, message);
            }

            @Override
            public void onLoaded() {
                AdLoadResult<SplashParams> result = new AdLoadResult<>();
                // The stored data is the same SplashParams used to load, which isLoaded and show
                // pass back to adclub.
                result.setData(adParam);
                onItemLoaded(activity, index, item, result);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, String message) {
                // The message is passed through unchanged; by the class comment it carries the
                // extra back, so an extra of "user-1" returns as that string.
                if (getCallback() != null) getCallback().onRewardVerify(rewardVerify, message);
            }

            @Override
            public void onVideoComplete() {
                if (getCallback() != null) getCallback().onVideoComplete();
            }

            @Override
            public void onShow() {
                recordItemShow(activity, item);
                if (getCallback() != null) getCallback().onAdShow();
            }

            @Override
            public void onClick() {
                recordItemClick(activity, item);
                if (getCallback() != null) getCallback().onAdClicked();
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdStart() {
            }

            @Override
            public void onRewardError(int code, String message) {
                // A reward error reaches the host through notifyError, not as a load failure of
                // this item.
                notifyError(code, message);
            }

            @Override
            public void onAdClosed() {
                if (getCallback() != null) getCallback().onAdClosed();
            }
        });
    }

    @Override
    public void onAdWon(Activity activity, AdItem item, AdLoadResult<?> result) {
        // Only readiness is reported; playback starts when the host calls show.
        if (getCallback() != null) getCallback().onAdReady();
    }

    @Override
    public boolean isLoaded(Activity activity) {
        // Needs both a stored result and adclub's readiness; the cast assumes the SplashParams
        // that onLoaded stored.
        return currentResult != null && AdClubSdk.isSplashReadyFor(activity, (SplashParams) currentResult.getData());
    }

    @Override
    public boolean show(Activity activity) {
        if (currentResult == null) {
            notifyError(Integer.MIN_VALUE, "rewardVideo is null");
            return false;
        }
        // Readiness is not checked first, and true comes back whenever a result is stored.
        AdClubSdk.showSplashFor(activity, (SplashParams) currentResult.getData());
        return true;
    }
}

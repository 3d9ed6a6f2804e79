/*
 * Maps the playback events of a KsRewardVideoAd onto the RewardCallback held by the
 * RewardLoadListener that created it. Each event is forwarded only when that callback is non-null.
 * onRewardStepVerify is ignored.
 */
package com.fentalix.inland.sdk.adclub.ads;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
    public final RewardLoadListener loadListener;

    public RewardInteractionListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onPageDismiss() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClosed();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (loadListener.listener != null) {
            // The extra int is sent as the message string: code 3 with extra 7 reaches
            // onRewardError(3, "7").
            loadListener.listener.onRewardError(code, String.valueOf(extra));
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (loadListener.listener != null) {
            loadListener.listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (loadListener.listener != null) {
            loadListener.listener.onShow();
        }
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        // playDuration is dropped; only the fact of the skip is reported.
        if (loadListener.listener != null) {
            loadListener.listener.onAdSkip();
        }
    }

    @Override
    public void onRewardVerify() {
        if (loadListener.listener != null) {
            // Always reports the reward as verified and passes back the extra string given to
            // loadRewardAd.
            loadListener.listener.onRewardVerify(true, loadListener.extra);
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {

    }

    @Override
    public void onAdClicked() {
        if (loadListener.listener != null) {
            loadListener.listener.onClick();
        }
    }
}

/*
 * Handles the result of a reward-video request for a RewardVideoLoader. On success it stores the
 * first ad in loader.rewardAd, attaches a RewardInteractionListener, and calls onLoaded. Errors
 * and empty results go to the callback's onError. The loader and extra are kept so that later
 * interaction events can reach the same callback with the same extra.
 */
package com.fentalix.inland.sdk.adclub.ads;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class RewardLoadListener implements KsLoadManager.RewardVideoAdListener {
    public final RewardVideoLoader loader;
    public final RewardCallback listener;
    public final String extra;

    public RewardLoadListener(RewardVideoLoader loader, RewardCallback listener, String extra) {
        this.loader = loader;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "no fill");
            }
            return;
        }
        // Only the first ad is kept. A null first entry also counts as no fill and leaves rewardAd
        // null, so isAdAvailable stays false.
        loader.rewardAd = list.get(0);
        if (loader.rewardAd == null) {
            if (listener != null) {
                listener.onError(Integer.MIN_VALUE, "no fill");
            }
            return;
        }
        // The interaction listener is attached before onLoaded, so an ad shown from inside
        // onLoaded already reports its events.
        loader.rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        if (listener != null) {
            listener.onLoaded();
        }
    }
}

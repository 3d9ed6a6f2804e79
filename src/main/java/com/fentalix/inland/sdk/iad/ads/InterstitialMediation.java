/*
 * Requests each group item through adclub's reward slot, using a SplashAdManager built from the
 * item. Once that slot signals the ad cached or closed, the same params are wrapped in a
 * FeedVideoAd and handed to onItemLoaded. Show and click are recorded against the item before they
 * reach the host's InterstitialCallback, while dismiss is only passed on. isLoaded and show pass
 * the stored params back to adclub.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.RewardAdListener;
import com.fentalix.inland.sdk.adclub.ads.SplashAdManager;

/**
 * Interstitial ad of type 5 through adclub's reward slot, whose loaders are interstitials. It is
 * kept until shown.
 */
public class InterstitialMediation extends AdLoader {

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getTag() {
        return "Interstitial";
    }

    private InterstitialCallback getCallback() {
        return adListener instanceof InterstitialCallback ? (InterstitialCallback) adListener : null;
    }

    @Override
    public void requestItem(final Activity activity, final int index, final AdItem item, AdParams params) {
        final SplashAdManager adParam = SplashAdManager.create();
        adParam.setPlatform(AdTypeMapper.toClubPlatform(item.getPlatform()));
        adParam.setAdId(item.getAdId());
        adParam.setDisableDownloadConfirm(params.isDisableDownloadConfirm());
        AdClubSdk.loadRewardAd(activity, adParam, new RewardAdListener() {
            @Override
            public void onCached() {
                // onCached and onAdClosed end in the same place, so either signal counts as the
                // item loaded.
                onAdClosed();
            }

            // the ad is ready to be shown
            @Override
            public void onAdClosed() {
                // The holder keeps the very SplashAdManager that was loaded, which isLoaded and
                // show later hand back to adclub.
                FeedVideoAd holder = new FeedVideoAd();
                holder.setData(adParam);
                onItemLoaded(activity, index, item, holder);
            }

            @Override
            public void onLoaded() {
            }

            @Override
            public void onAdShow() {
                recordItemShow(activity, item);
                if (getCallback() != null) getCallback().onAdShow();
            }

            @Override
            public void onAdClicked() {
                recordItemClick(activity, item);
                if (getCallback() != null) getCallback().onAdClicked();
            }

            @Override
            public void onAdSkip() {
            }

            @Override
            public void onAdDismiss() {
                if (getCallback() != null) getCallback().onAdDismiss();
            }

            @Override
            public void onError(int code, String message) {
                onItemError(activity, index, item, code, message);
            }
        });
    }

    @Override
    public void onAdWon(Activity activity, AdItem item, AdLoadResult<?> result) {
        // Only readiness is signalled here; the ad stays until the host calls show.
        if (getCallback() != null) getCallback().onAdReady();
    }

    @Override
    public boolean isLoaded(Activity activity) {
        // Both a stored result and adclub's own readiness are needed; the cast assumes the result
        // is the FeedVideoAd built in onAdClosed.
        return currentResult != null && AdClubSdk.isRewardReadyFor(activity, ((FeedVideoAd) currentResult).getData());
    }

    @Override
    public boolean show(Activity activity) {
        if (currentResult == null) {
            // Integer.MIN_VALUE marks an error raised locally, and adclub is not asked.
            notifyError(Integer.MIN_VALUE, "interstitial is null");
            return false;
        }
        // The answer is adclub's, so false can come back even with a result stored.
        return AdClubSdk.showRewardFor(activity, ((FeedVideoAd) currentResult).getData());
    }
}

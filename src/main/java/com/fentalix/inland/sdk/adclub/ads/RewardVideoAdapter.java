/*
 * Loads and shows a single TTAdSdk reward video. loadAd builds the ad slot and starts the request.
 * The load listener stores the returned ad, wires its download and interaction listeners, and sets
 * loaded once the video is cached, which is what show checks before playing. The interaction
 * listeners share the loaded flag and clear it on close, video error or skip, and release clears
 * it along with both SDK references.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import sdk.base.hm.core.util.ScreenUtils;

public class RewardVideoAdapter {
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Set only by the cache callback. Close, video error, skip, release and a null load result
     * with a callback present clear it, so it gates show independently of rewardVideoAd.
     */
    public boolean loaded = false;

    public RewardVideoAdapter(Activity context) {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * After release adNative is null, so this instance cannot load again and a new
     * RewardVideoAdapter is needed.
     */
    public void release() {
        loaded = false;
        rewardVideoAd = null;
        adNative = null;
    }

    /**
     * Does nothing until the video has been cached, so callers should wait for onLoaded.
     */
    public void show(Activity activity){
        if (!isLoaded())return;
        rewardVideoAd.showRewardVideoAd(activity);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always requests one ad with a fixed reward name and an amount of 3, sized to the full
     * screen. autoDownload true maps to download type 0 and false to 1.
     */
    public void loadAd(Activity context, String codeId, int   orientation, String userId, boolean autoDownload, final RewardCallback callback) {
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("RewardName")
                .setDownloadType(autoDownload ? 0 : 1)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                .setRewardAmount(3);
        // 0 selects orientation 2, 1 selects orientation 1, any other value leaves it unset
        int mOrientation = 1;
        if (orientation == 0) {
            mOrientation = 2;
        } else if (orientation != 1) {
            mOrientation = 0;
        }

        if (mOrientation != 0) {
            adSlotBuilder.setOrientation(mOrientation);
        }

        // The user id travels as media extra only when non-empty; it is also captured for the
        // reward verification callback.
        if (!TextUtils.isEmpty(userId)) {
            adSlotBuilder.setMediaExtra(userId);
        }

        AdSlot adSlot = adSlotBuilder.build();
        adNative.loadRewardVideoAd(adSlot, createLoadListener(context, userId, callback));
    }

    private TTAdNative.RewardVideoAdListener createLoadListener(final Context context, final String userId, final RewardCallback callback) {
        return new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (null != callback)
                    callback.onError(code, message);
            }

            // This no-argument cache callback is the one that marks the ad loaded and notifies the
            // callback; the overload taking the ad does nothing.
            @Override
            public void onRewardVideoCached() {
                loaded = true;
                if (null != callback) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            // Stores the ad and attaches listeners but does not set loaded, so readiness waits for
            // the cache callback.
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (ttRewardVideoAd==null){
                    if (callback != null) {
                        loaded=false;
                        callback.onError(Integer.MIN_VALUE, "NO FILL");
                    }
                    return;
                }
                // The ad is also handed to the AdCache2 singleton together with the load context.
                AdCache2.getInstance().cacheAd(context,ttRewardVideoAd);
                rewardVideoAd = ttRewardVideoAd;
                rewardVideoAd.setDownloadListener(createDownloadListener());
                // Separate listener instances serve the first play and the play-again, and both
                // report to the same callback and user id.
                ttRewardVideoAd.setRewardAdInteractionListener(
                        buildInteractionListener(userId, callback, false));
                ttRewardVideoAd.setRewardPlayAgainInteractionListener(
                        buildInteractionListener(userId, callback, true));
            }
        };
    }

    private TTRewardVideoAd.RewardAdInteractionListener buildInteractionListener(final String userId, final RewardCallback callback, final boolean isRvAgain) {
        return new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (null != callback)
                    callback.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                if (null != callback)
                    callback.onClick();
            }

            @Override
            public void onAdClose() {
                loaded = false;
                if (null != callback)
                    callback.onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                if (null != callback)
                    callback.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                loaded = false;
                if (null != callback)
                    callback.onRewardError(Integer.MIN_VALUE, "Video Error");
            }

            // Only the verify flag and the captured user id are forwarded; the amount, name and
            // error fields from the SDK are dropped.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (null != callback)
                    callback.onRewardVerify(rewardVerify, userId);
            }

            @Override
            public void onSkippedVideo() {
                loaded = false;
                if (null != callback)
                    callback.onAdSkip();
            }
        };
    }

    /**
     * Only finish and install events are forwarded to the DownloadTracker singleton, and other
     * download states are ignored.
     */
    private TTAppDownloadListener createDownloadListener() {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }


            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                DownloadTracker.getInstance().onDownloadFinished(appName, fileName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                DownloadTracker.getInstance().onInstalled(appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

        };
    }
}

/*
 * Requests one splash ad through TTAdNative and hands its view to a NativeAdListener, and
 * showView() then places that view into a container. loadSplash() builds an AdSlot sized to the
 * screen, with deep links enabled and a download type chosen from the confirmation flag, and
 * passes the caller's timeout to the SDK. On load, the ad is registered with AdRegistry and given
 * two listeners. The interaction listener forwards click, show, skip and time-over events, and the
 * download listener reports finished downloads and installs to DownloadTracker. A null ad or a
 * missing view is reported as an error instead of onLoaded.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import com.fentalix.inland.sdk.adclub.ads.ScreenUtil;

public class ToutiaoSplashLoader {

    public void loadSplash(final Activity activity, String pid, final int timeout, boolean disableDownloadConfirm, final ViewGroup container, final NativeAdListener listener) {
        final AdSlot slot = new AdSlot.Builder()
                .setCodeId(pid)
                .setSupportDeepLink(true)
                .setDownloadType(!disableDownloadConfirm ? 1 : 0)
                .setImageAcceptedSize(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity))
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The caller's timeout goes to the SDK unchanged, and an SDK timeout is forwarded as
        // listener.onTimeout().
        adNative.loadSplashAd(slot, createSplashListener(activity, listener), timeout);


    }

    private TTAdNative.SplashAdListener createSplashListener(final Context context, final NativeAdListener listener) {
        return new TTAdNative.SplashAdListener() {

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad reports an empty message while a null view below reports "no fill";
                // both use Integer.MIN_VALUE.
                if (ad == null) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "");
                    return;
                }
                // Registration and listener setup happen before the view check, so an ad without a
                // view is still registered.
                AdRegistry.getInstance().register(context, ad);
                ad.setSplashInteractionListener(createInteractionListener(listener));
                ad.setDownloadListener(createDownloadListener(context));
                View splashView = ad.getSplashView();

                if (splashView == null) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                // The splash view is the second onLoaded argument, with 0 as the first, and
                // showView() accepts this view through its Object parameter.
                if (listener != null) listener.onLoaded(0, splashView);
            }


            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onError(code, message);
            }
            @Override
            public void onTimeout() {
                if (listener != null) listener.onTimeout();
            }
        };
    }

    /**
     * Only completed downloads and installs are tracked; idle, active, paused and failed states
     * are ignored.
     */
    private TTAppDownloadListener createDownloadListener(final Context context) {
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalSize, long currSize, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalSize, long currSize, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalSize, long currSize, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalSize, String fileName, String appName) {
                // The arguments go to the tracker app name first, the reverse of the SDK's
                // fileName, appName order.
                DownloadTracker.getInstance().onDownloadFinished(appName, fileName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                DownloadTracker.getInstance().onInstalled(appName);
            }
        };
    }

    private TTSplashAd.AdInteractionListener createInteractionListener(final NativeAdListener listener) {
        return new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdSkip() {
                if (listener != null) listener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) listener.onAdTimeOver();
            }
        };
    }

    /**
     * Returns false without touching adGroup when either argument is null or when view is not a
     * View.
     */
    public boolean showView(ViewGroup adGroup, Object view) {
        if (adGroup == null || view == null) return false;
        if (!(view instanceof View)) return false;
        View adView = (View) view;
        // A View can have only one parent, so detaching it first avoids the IllegalStateException
        // that addView throws for a child that already has one.
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        // Clearing the container leaves the ad view as its only child, replacing whatever was
        // shown before.
        adGroup.removeAllViews();
        adGroup.addView(adView);
        return true;
    }
}

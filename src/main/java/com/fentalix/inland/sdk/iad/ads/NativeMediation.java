/*
 * Loads each group item as an adclub express banner sized from the TouchPosition params. The ready
 * view is wrapped in an AdLoadResult for onItemLoaded, and onAdWon hands that view to the host's
 * NativeCallback. Show and click are recorded against the item and then forwarded, while close is
 * only forwarded.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.view.View;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.ExpressBannerAdListener;

/**
 * Native ad of type 8 through adclub's express-banner slot; the winner's view goes to the
 * NativeCallback.
 */
public class NativeMediation extends AdLoader {

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public String getTag() {
        return "Native";
    }

    private NativeCallback getCallback() {
        return adListener instanceof NativeCallback ? (NativeCallback) adListener : null;
    }

    @Override
    public void requestItem(final Activity activity, final int index, final AdItem item, AdParams params) {
        // params must be this package's TouchPosition; any other AdParams throws
        // ClassCastException here.
        TouchPosition touchPosition = (TouchPosition) params;
        com.fentalix.inland.sdk.adclub.ads.TouchPosition adParam = com.fentalix.inland.sdk.adclub.ads.TouchPosition.create();
        adParam.setPlatform(AdTypeMapper.toClubPlatform(item.getPlatform()));
        adParam.setAdId(item.getAdId());
        adParam.setDisableDownloadConfirm(params.isDisableDownloadConfirm());
        // OpenApi passes the width and height as touchX and touchY
        adParam.setWidth(touchPosition.getTouchX());
        adParam.setHeight(touchPosition.getTouchY());
        AdClubSdk.loadExpressBannerAd(activity, adParam, new ExpressBannerAdListener() {
            @Override
            public void onError(int code, String message) {
                onItemError(activity, index, item, code, message);
            }

            @Override
            public void onAdViewReady(View view) {
                // The raw View itself is the result, which onAdWon casts back to View.
                AdLoadResult<View> result = new AdLoadResult<>();
                result.setData(view);
                onItemLoaded(activity, index, item, result);
            }

            @Override
            public void onAdShow() {
                recordItemShow(activity, item);
                if (getCallback() != null) getCallback().onAdShow();
            }

            @Override
            public void onClick() {
                recordItemClick(activity, item);
                if (getCallback() != null) getCallback().onClick();
            }

            @Override
            public void onAdClosed() {
                if (getCallback() != null) getCallback().onAdClosed();
            }
        });
    }

    @Override
    public void onAdWon(Activity activity, AdItem item, AdLoadResult<?> result) {
        // With a listener of any other type, the won view is not delivered.
        if (getCallback() != null) getCallback().onAdLoaded((View) result.getData());
    }
}

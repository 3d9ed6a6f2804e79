/*
 * Requests each group item as an adclub banner and routes its load and error answers into
 * AdLoader's slot logic. Show and click events go to the listener. Once a banner wins, a repeating
 * roll task may reload the unit until reset() removes it.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.view.View;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.BannerAdListener;
import com.fentalix.inland.sdk.adclub.ads.BannerParams;

/**
 * Banner ad of type 4 through adclub's banner slot; the winner's view goes to the
 * AdEventListener. With a roll time (ScaleParams' position) above 0, the unit is loaded again every
 * roll time once a banner has been delivered, until reset or destroy.
 */
public class BannerMediation extends AdLoader {
    /**
     * Non-null while a reload loop is scheduled, which stops each later win from starting a second
     * loop.
     */
    public Runnable rollTask;

    @Override
    public int getAdType() {
        return 4;
    }

    @Override
    public String getTag() {
        return "Banner";
    }

    private AdEventListener getCallback() {
        // Null when the listener is only an ErrorListener, so each callback below checks it before
        // use.
        return adListener instanceof AdEventListener ? (AdEventListener) adListener : null;
    }

    @Override
    public void requestItem(final Activity activity, final int index, final AdItem item, AdParams params) {
        // Assumes the params given to load are ScaleParams; any other AdParams throws
        // ClassCastException here.
        ScaleParams scaleParams = (ScaleParams) params;
        BannerParams bannerParams = BannerParams.create();
        bannerParams.setPlatform(AdTypeMapper.toClubPlatform(item.getPlatform()));
        bannerParams.setAdId(item.getAdId());
        bannerParams.setDisableDownloadConfirm(params.isDisableDownloadConfirm());
        // OpenApi stores the width as minScale and the height as maxScale
        bannerParams.setWidth(scaleParams.getMinScale());
        bannerParams.setHeight(scaleParams.getMaxScale());
        // Passes the group timeout, narrowed to int, so adclub gets the same limit as the loader's
        // timeout check.
        bannerParams.setTimeout((int) timeoutMillis);
        AdClubSdk.loadBannerAd(activity, bannerParams, new BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                onItemError(activity, index, item, code, message);
            }

            @Override
            public void onAdViewReady(View view) {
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
                logStatus("onAdClosed", item.getPlatform(), item.getAdId(), "");
            }
        });
    }

    @Override
    public void onAdWon(final Activity activity, AdItem item, AdLoadResult<?> result) {
        if (getCallback() != null) {
            getCallback().onAdLoaded();
            getCallback().onAdViewReady((View) result.getData());
        }
        final int rollTime = ((ScaleParams) adParams).getPosition();
        // Example: position 30000 reloads about every 30 s; wins from those reloads find rollTask
        // already set.
        if (rollTime > 0 && rollTask == null) {
            rollTask = new Runnable() {
                @Override
                public void run() {
                    load(activity, placementId, adParams);
                    // Re-posts itself, so reloads go on even after a failed load; load ignores the
                    // call while one is still running.
                    handler.postDelayed(this, rollTime);
                }
            };
            handler.postDelayed(rollTask, rollTime);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Only the no-arg reset stops the loop, so the reload's own reset(activity) leaves it
        // running; destroy calls this one.
        handler.removeCallbacks(rollTask);
        rollTask = null;
    }
}

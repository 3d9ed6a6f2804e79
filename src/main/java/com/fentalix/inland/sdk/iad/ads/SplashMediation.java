/*
 * Loads each group item as an adclub native ad, passing the loader's timeout and the container of
 * the slot that nextSlot gives. On success the platform's ad object is stored on those
 * NativeParams, which a TemplateAdHolder carries to onItemLoaded. nextSlot, getContainer and
 * getCallback are the hooks that DoubleSplashMediation overrides to spread two ads over two
 * containers. The slot is fixed when the request is built, so every later event of that ad goes to
 * that slot's callback.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.NativeAdListener;
import com.fentalix.inland.sdk.adclub.ads.NativeParams;

/**
 * Splash ad of type 1 through adclub's native slot. The winner is shown into the container at
 * once.
 */
public class SplashMediation extends AdLoader {

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public String getTag() {
        return "Splash";
    }

    /**
     * Fetches and caches the unit's config only.
     */
    public void preloadConfig(Context context, String unitId) {
        AdHttpClient.getInstance().getConfigFetcher().fetchAdGroup(context, unitId);
    }

    /**
     * The slot the next ad goes to; a splash has one.
     */
    public int nextSlot() {
        return 0;
    }

    public ViewGroup getContainer(AdParams params, int slot) {
        return ((AdContainer) params).getContainer();
    }

    /**
     * The slot is ignored here: every slot gets the one SplashCallback, or null for a listener of
     * another type.
     */
    public SplashCallback getCallback(int slot) {
        return adListener instanceof SplashCallback ? (SplashCallback) adListener : null;
    }

    @Override
    public void requestItem(final Activity activity, final int index, final AdItem item, AdParams params) {
        final int slot = nextSlot();
        final NativeParams nativeParams = NativeParams.create();
        nativeParams.setPlatform(AdTypeMapper.toClubPlatform(item.getPlatform()));
        nativeParams.setAdId(item.getAdId());
        nativeParams.setDisableDownloadConfirm(params.isDisableDownloadConfirm());
        nativeParams.setTimeout((int) timeoutMillis);
        // params must be an AdContainer here, or DoubleSplashParams where getContainer is
        // overridden; other types throw ClassCastException.
        nativeParams.setContainer(getContainer(params, slot));
        AdClubSdk.loadNativeAd(activity, nativeParams, new NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                onItemError(activity, index, item, code, message);
            }

            @Override
            public void onLoaded(int platform, Object ad) {
                // The platform's ad rides on the same NativeParams, so the holder carries both the
                // request and the ad.
                nativeParams.setExtra(ad);
                TemplateAdHolder holder = new TemplateAdHolder();
                holder.setData(nativeParams);
                onItemLoaded(activity, index, item, holder);
            }

            @Override
            public void onTimeout() {
                // A timeout counts as this item's load error, with Integer.MIN_VALUE as the code
                // since the platform gives none.
                onItemError(activity, index, item, Integer.MIN_VALUE, "timeout");
            }

            @Override
            public void onAdShow() {
                recordItemShow(activity, item);
                if (getCallback(slot) != null) getCallback(slot).onAdShow();
            }

            @Override
            public void onAdClicked() {
                recordItemClick(activity, item);
                if (getCallback(slot) != null) getCallback(slot).onAdClicked();
            }

            @Override
            public void onAdSkip() {
                if (getCallback(slot) != null) getCallback(slot).onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                if (getCallback(slot) != null) getCallback(slot).onAdTimeOver();
            }
        });
    }

    @Override
    public void onAdWon(Activity activity, AdItem item, AdLoadResult<?> result) {
        // onAdLoaded goes out before the readiness check, so the host may see it followed by an
        // error for the same ad.
        if (getCallback(0) != null) getCallback(0).onAdLoaded();
        if (!AdClubSdk.isNativeReadyFor(activity, ((TemplateAdHolder) result).getData())) {
            notifyError(Integer.MIN_VALUE, "splash show failed");
        }
    }
}

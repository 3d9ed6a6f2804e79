/*
 * Keeps up to two splash winners, one per slot, by overriding the hooks that SplashMediation uses.
 * nextSlot picks slot 0 until it is filled, and the parent's requestItem uses that slot to choose
 * the container and the callback. onAdWon stores each result and, after the first win only, starts
 * a second request. Events are wrapped so the host sees index 0 or 1, and reset clears both slots
 * before the parent's reset.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;

/**
 * Two splash ads of type 2, one per container, from the same groups: after the first wins, the
 * group is requested again for the second. They are shown on demand.
 */
public class DoubleSplashMediation extends SplashMediation {
    /**
     * A null entry means that slot has no ad yet.
     */
    public TemplateAdHolder[] splashes = new TemplateAdHolder[2];

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getTag() {
        return "DoubleSplash";
    }

    @Override
    public int nextSlot() {
        return splashes[0] == null ? 0 : 1;
    }

    @Override
    public ViewGroup getContainer(AdParams params, int slot) {
        DoubleSplashParams doubleSplashParams = (DoubleSplashParams) params;
        return slot == 0 ? doubleSplashParams.getFirstContainer() : doubleSplashParams.getSecondContainer();
    }

    @Override
    public SplashCallback getCallback(final int slot) {
        if (!(adListener instanceof DoubleSplashCallback)) {
            return null;
        }
        final DoubleSplashCallback callback = (DoubleSplashCallback) adListener;
        return new SplashCallback() {
            @Override
            public void onAdLoaded() {
                callback.onAdLoaded(slot);
            }

            @Override
            public void onAdShow() {
                callback.onAdShow(slot);
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked(slot);
            }

            @Override
            public void onAdSkip() {
                callback.onAdSkip(slot);
            }

            @Override
            public void onAdTimeOver() {
                callback.onAdTimeOver(slot);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        };
    }

    @Override
    public void onAdWon(Activity activity, AdItem item, AdLoadResult<?> result) {
        int slot = nextSlot();
        splashes[slot] = (TemplateAdHolder) result;
        if (getCallback(slot) != null) getCallback(slot).onAdLoaded();
        // loaded is cleared and isLoading is set by hand before requestAd runs again with the same
        // adParams, so the second request fills slot 1 from the second container.
        if (slot == 0) {
            loaded = false;
            isLoading = true;
            requestAd(activity, adParams);
        }
    }

    public boolean isSplashLoaded(int index) {
        // Indexes outside 0 and 1, such as -1 or 2, answer false rather than throwing.
        return index >= 0 && index < splashes.length && splashes[index] != null;
    }

    public boolean showSplash(Activity activity, int index) {
        // True only when the slot holds an ad and adclub reports that ad's stored NativeParams
        // ready.
        return isSplashLoaded(index) && AdClubSdk.isNativeReadyFor(activity, splashes[index].getData());
    }

    @Override
    public void reset(Activity activity) {
        // currentItem is the last winner; the first slot's ad is destroyed here
        if (splashes[1] != null) {
            destroyAd(activity, splashes[0].getData().getPlatform(), splashes[0].getData().getAdId(), "reset");
        }
        // A new array makes nextSlot return 0 again, so the next load starts from the first
        // container.
        splashes = new TemplateAdHolder[2];
        super.reset(activity);
    }
}

// Stand-in for the Toutiao (CSJ) ad SDK's TTAdNative: each load answers later on the main thread
// with plain ads up to the count asked, or an error for an empty code id or before init. No network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load posts one task to the main thread that first asks StandIn whether to refuse. A refusal
 * goes to onError with code 20001 whether the cause is a missing init or an empty code id.
 * Otherwise new ads go to the load callbacks in the order written.
 */
public class TTAdNative {
    private static final int NO_FILL = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = StandIn.refusal(slot);
                if (refusal != null) {
                    listener.onError(NO_FILL, refusal);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /**
     * The timeout argument is ignored, and this loader never calls onTimeout.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = StandIn.refusal(slot);
                if (refusal != null) {
                    listener.onError(NO_FILL, refusal);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = StandIn.refusal(slot);
                if (refusal != null) {
                    listener.onError(NO_FILL, refusal);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /** Template banner. */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    /** Template draw views. */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    /** Template interstitial, shown with showInteractionExpressAd. */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = StandIn.refusal(slot);
                if (refusal != null) {
                    listener.onError(NO_FILL, refusal);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                // StandIn.count raises a count of 0 or less to 1, so an unset count still gives
                // one ad.
                for (int i = 0; i < StandIn.count(slot); i++) ads.add(new TTNativeExpressAd(context));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = StandIn.refusal(slot);
                if (refusal != null) {
                    listener.onError(NO_FILL, refusal);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < StandIn.count(slot); i++) ads.add(new TTFeedAd(context, i));
                listener.onFeedAdLoad(ads);
            }
        });
    }
}

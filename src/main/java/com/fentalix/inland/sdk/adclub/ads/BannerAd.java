/*
 * Loads banner ads through the qq.e UnifiedBannerView. Each load builds a new view, sizes it,
 * starts loading, and forwards the library's callbacks to a BannerAdListener, which receives the
 * view to place once an ad arrives. Views accumulate in bannerViews across loads until destroy
 * releases them all.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通banner广告，收到广告后交给监听摆放；每个banner view都保留到destroy
 */
public class BannerAd {
    public List<UnifiedBannerView> bannerViews = new ArrayList<>();

    public BannerAd(Activity activity) {
    }

    public void load(final Activity activity, String appId, String codeId, int width, float height, int overTime, final BannerAdListener listener) {
        // A one-slot array lets the anonymous listener refer to the view it is being passed into,
        // which a local variable could not do while it is still being initialised.
        final UnifiedBannerView[] bannerView = new UnifiedBannerView[1];
        bannerView[0] = new UnifiedBannerView(activity, codeId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (listener != null)
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                if (listener != null)
                    listener.onAdViewReady(bannerView[0]);
            }

            @Override
            public void onADExposure() {
                if (listener != null)
                    listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                if (listener != null)
                    listener.onClick();
            }
        });
        // A height of 0 keeps the 3:20 ratio of the width.
        int bannerHeight = height == 0 ? width * 3 / 20 : (int) height;
        bannerViews.add(bannerView[0]);
        bannerView[0].setLayoutParams(new FrameLayout.LayoutParams(width, bannerHeight));
        bannerView[0].loadAD();
    }

    public void destroy() {
        for (UnifiedBannerView bannerView : bannerViews) {
            bannerView.destroy();
        }
        // Clearing after destroying keeps a later destroy from touching views that were already
        // released.
        bannerViews.clear();
    }
}

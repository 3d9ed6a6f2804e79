package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通banner广告，一次保留一个banner view，收到广告后交给监听摆放
 */
public class BannerAd {
    public UnifiedBannerView bannerView;

    public BannerAd(Activity activity) {
    }

    public void load(final Activity activity, String appId, String codeId, int width, float height, int overTime, final BannerAdListener listener) {
        destroy();
        bannerView = new UnifiedBannerView(activity, codeId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (listener != null)
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                if (listener != null)
                    listener.onAdViewReady(bannerView);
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
        int mHeight = height == 0 ? width * 3 / 20 : (int) height;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, mHeight));
        bannerView.loadAD();
    }

    public void destroy() {
        if (bannerView != null)
            bannerView.destroy();
        bannerView = null;
    }
}

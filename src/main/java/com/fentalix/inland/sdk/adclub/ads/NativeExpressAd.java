/*
 * Loads one NativeExpressAD banner, sizes its view to the requested width and height, and passes
 * the view to the ExpressBannerAdListener. Each load destroys the previous view first, so only one
 * view is held at a time.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通模板banner，加载后把广告view交给监听
 */
public class NativeExpressAd {
    public NativeExpressADView adView;

    public NativeExpressAd(Activity activity) {
    }

    public void load(Activity activity, String appId, String codeId, final float width, final float height, final ExpressBannerAdListener listener) {
        // Destroys the earlier view before the new request so only the latest ad view is held.
        destroy();
        NativeExpressAD expressAd = new NativeExpressAD(activity, codeId, new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Only the first view is used. A null list, an empty list or a null first entry is
                // reported as "no fill" with Integer.MIN_VALUE.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    if (listener != null) listener.onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                adView = list.get(0);
                // The float sizes are cut to whole pixels; for example, 320.7 by 50.2 becomes 320
                // by 50.
                adView.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                if (listener != null) listener.onAdViewReady(adView);
            }

            @Override
            public void onNoAD(AdError error) {
                if (listener != null) listener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                if (listener != null) listener.onClick();
            }
        });
        // Asks for exactly one ad, which matches the use of list.get(0) above.
        expressAd.loadAD(1);
    }

    public void destroy() {
        if (adView != null) adView.destroy();
        adView = null;
    }
}

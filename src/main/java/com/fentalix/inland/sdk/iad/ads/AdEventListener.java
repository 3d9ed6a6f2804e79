/*
 * Defines callbacks for an ad's load, show, click and view-ready events, on top of the inherited
 * error callback.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.view.View;

public interface AdEventListener extends ErrorListener {
    //广告请求成功
    void onAdLoaded();

    //广告显示
    void onAdShow();

    /**
     * 广告点击
     */
    void onClick();

    //广告View初始化完成
    void onAdViewReady(View adView);
}

/*
 * Listener for splash loads: result, error and timeout callbacks, plus show, click, skip and
 * time-over events.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 开屏广告回调。onLoaded的第一个参数是平台编号(0头条 1广点通)，第二个是加载到的广告对象
 */
public interface NativeAdListener {
    void onError(int code, String message);

    void onLoaded(int platform, Object ad);

    void onTimeout();

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();
}

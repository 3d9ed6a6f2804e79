/*
 * Callbacks through which full-screen video loaders report loading, readiness, display, click,
 * skip, dismissal and errors.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 全屏视频(插页)广告回调。onAdClosed表示广告已就绪，可以展示
 */
public interface AdListener {
    void onLoaded();

    void onAdClosed();

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();

    void onError(int code, String message);
}

/*
 * Splash parameters: a timeout, the container to show the ad in, and an extra object that carries
 * the loaded ad.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.view.ViewGroup;

/**
 * 开屏(原生渠道)参数：超时、展示容器和加载到的广告对象
 */
public class NativeParams extends BaseAdConfig {
    public int timeout;
    public ViewGroup container;
    public Object extra;

    public static NativeParams create() {
        return new NativeParams();
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Reads the same field as getExtra, so the loaded ad has to be stored with setExtra before
     * this is read.
     */
    public Object getNativeAd() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}

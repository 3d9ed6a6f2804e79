/*
 * Ad config adding nothing to BaseAdConfig, built through create().
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 贴片(插屏类)广告参数，只有公共参数
 */
public class SplashAdManager extends BaseAdConfig {

    /**
     * Each call returns a new instance; none is cached or shared.
     */
    public static SplashAdManager create() {
        return new SplashAdManager();
    }
}

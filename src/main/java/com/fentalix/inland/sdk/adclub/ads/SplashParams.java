/*
 * Reward-video parameters. timeout has a getter but no setter here, so it stays 0 unless the field
 * is set directly.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 激励视频参数：超时(头条与快手用作屏幕方向)和用户id
 */
public class SplashParams extends BaseAdConfig {
    public int timeout;
    public String userId;

    public static SplashParams create() {
        return new SplashParams();
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Parameters for draw (express) ads: width, height, and an ad count that defaults to 1. Instances
 * are built with create and then the setters.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 模板(draw)广告参数：应用id、尺寸和数量
 */
public class InterstitialParams extends BaseAdConfig {
    public int width;
    public int height;
    public int count = 1;

    public static InterstitialParams create() {
        return new InterstitialParams();
    }

    /**
     * The argument is not stored; these params carry no app id.
     */
    public void setAppId(String appId) {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCount() {
        return count;
    }

    public void setAdCount(int count) {
        this.count = count;
    }
}

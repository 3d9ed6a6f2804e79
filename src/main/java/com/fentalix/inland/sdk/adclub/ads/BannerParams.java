/*
 * Banner request settings added to the shared ad fields; width, height and timeout all default to
 * 0.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * banner广告参数
 */
public class BannerParams extends BaseAdConfig {
    public float width;
    public float height;
    /**
     * Defaults to 1 and has no setter here; DuAdapter passes it on to BannerAdapter.loadBanner.
     */
    public int count = 1;
    public int timeout;

    public static BannerParams create() {
        return new BannerParams();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getCount() {
        return count;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}

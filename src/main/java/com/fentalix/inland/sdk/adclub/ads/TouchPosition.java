/*
 * Float width and height for express banners.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 模板banner参数：宽和高
 */
public class TouchPosition extends BaseAdConfig {
    public float width;
    public float height;

    public static TouchPosition create() {
        return new TouchPosition();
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

    /**
     * getAcceptedWidth returns width and getMaxWidth returns height, so these two mirror getWidth
     * and getHeight.
     */
    public float getAcceptedWidth() {
        return width;
    }

    public float getMaxWidth() {
        return height;
    }
}

/*
 * Mutable settings object extending BaseAdConfig with two float scales (default 0) and an integer
 * quality (default 1).
 */
package com.fentalix.inland.sdk.adclub.ads;

public class AdConfig2 extends BaseAdConfig {
    public float scaleY;
    public float scaleX;
    public int quality = 1;

    public static AdConfig2 create() {
        return new AdConfig2();
    }

    public int getQuality() {
        return quality;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * @param quality values above 3 are capped to 3
     */
    public void setQuality(int quality) {
        // Only the upper bound is applied: 5 becomes 3, while 0 or -2 are stored as given.
        this.quality = Math.min(quality, 3);
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
}

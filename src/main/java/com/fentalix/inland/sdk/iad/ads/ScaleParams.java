/*
 * Extends the shared ad parameters with a position and a minimum and maximum scale, all defaulting
 * to zero. No check keeps minScale at or below maxScale.
 */
package com.fentalix.inland.sdk.iad.ads;

public class ScaleParams extends AdParams {
    public int position;
    public float minScale;
    public float maxScale;

    public float getMaxScale() {
        return maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}

/*
 * Parameters for a feed load that carry two floats, which FeedAdLoader copies into each child's ad
 * config as its X and Y scale.
 */
package com.fentalix.inland.sdk.iad.ads;

public class AdTouchPosition extends AdParams {
    public float touchX;

    public float touchY;

    public void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    public float getTouchY() {
        return touchY;
    }

    public void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public float getTouchX() {
        return touchX;
    }
}

/*
 * Extends ad parameters with a touch point, stored as raw float x and y values with plain
 * accessors.
 */
package com.fentalix.inland.sdk.iad.ads;

public class TouchPosition extends AdParams {
    public float touchY;
    public float touchX;

    public void setTouchX(float x) {
        touchX = x;
    }

    public float getTouchX() {
        return touchX;
    }

    public void setTouchY(float y) {
        touchY = y;
    }

    public float getTouchY() {
        return touchY;
    }
}

/*
 * Width and height for a feed slot; the spacing accessors read and write the inherited adCount
 * field rather than a field of their own.
 */
package com.fentalix.inland.sdk.iad.ads;

public class FeedSlotSize extends AdParams {
    public int width;

    public int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Spacing and adCount share one field, so setting either changes both.
     */
    public void setSpacing(int spacing) {
        this.adCount = spacing;
    }

    public int getSpacing() {
        return adCount;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Adds to the shared ad parameters the ViewGroup an ad is placed in, with plain accessors.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.view.ViewGroup;

public class AdContainer extends AdParams {
    public ViewGroup container;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}

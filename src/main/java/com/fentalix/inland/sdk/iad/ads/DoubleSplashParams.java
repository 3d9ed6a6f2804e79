/*
 * Splash params with the two containers that DoubleSplashMediation.getContainer picks from:
 * firstContainer for slot 0, secondContainer for slot 1.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.view.ViewGroup;

public class DoubleSplashParams extends AdParams {
    public ViewGroup firstContainer;
    public ViewGroup secondContainer;

    public ViewGroup getFirstContainer() {
        return firstContainer;
    }

    public void setFirstContainer(ViewGroup firstContainer) {
        this.firstContainer = firstContainer;
    }

    public ViewGroup getSecondContainer() {
        return secondContainer;
    }

    public void setSecondContainer(ViewGroup secondContainer) {
        this.secondContainer = secondContainer;
    }
}

/*
 * Picks, from a slot's ad spec, the size that covers the largest screen area in dp when scaled to
 * fit the device screen. It returns null when no size qualifies.
 */
package com.inmobi.ads;

import android.graphics.Point;

import androidx.annotation.Nullable;

import sdk.core.commons.base.utils.display.DisplayInfo;

import java.util.List;

public final class SizeSelector {

    @Nullable public static AdSize selectSize(AdSlot slot, AdRequest request) {
        AdSpec adspec = slot.getAdSpec();
        Point screenSize = request.deviceInfo.screenSize;
        List<AdSize> sizes = adspec.getSizes();
        AdSize bestSize = null;
        float density = DisplayInfo.getInstance().density;
        double screenHeightDp = screenSize.y / density;
        double screenWidthDp = screenSize.x / density;
        double screenSizeDp = screenHeightDp * screenWidthDp;
        double screenRatio = screenWidthDp / screenHeightDp;
        double effectiveSizeDp = -1D;
        double bestSizeSymmetry = 0D;
        for (AdSize size : sizes) {
            double heightDp = size.height;
            double widthDp = size.width;
            double mediaRatio = widthDp / heightDp;
            double mediaHeightDp = heightDp, mediaWidthDp = widthDp;
            // Example: a 1080x1920 px screen at density 3 is 360x640 dp, ratio 0.5625. A 320x480
            // size has ratio 0.667, so it fits the width: 360x540 dp, area 194,400.
            if (screenRatio > mediaRatio) {
                // Fit to the screen height
                mediaWidthDp = screenHeightDp / heightDp * widthDp;
                mediaHeightDp = screenHeightDp;
            } else {
                // Fit to the screen width
                mediaHeightDp = screenWidthDp / widthDp * heightDp;
                mediaWidthDp = screenWidthDp;
            }
            // Skip sizes that would need to be scaled up more than about three times
            if (heightDp < mediaHeightDp * 0.33D || widthDp < 0.33D * mediaWidthDp) {
                continue;
            }
            double sizeDp = mediaHeightDp * mediaWidthDp;
            // Sizes covering at most half the screen are dropped; the 194,400 example passes
            // against 230,400 × 0.5.
            if (sizeDp <= screenSizeDp * 0.5D) {
                continue;
            }
            if (sizeDp > effectiveSizeDp) {
                effectiveSizeDp = sizeDp;
                bestSizeSymmetry = heightDp / mediaHeightDp;
                bestSize = size;
            } else if (sizeDp == effectiveSizeDp) {
                float screenDensity = DisplayInfo.getInstance().density;
                double ratioSymmetry = heightDp / mediaHeightDp;
                if (ratioSymmetry > bestSizeSymmetry && bestSizeSymmetry < screenDensity) {
                    bestSizeSymmetry = ratioSymmetry;
                    bestSize = size;
                } else if (bestSizeSymmetry > screenDensity && ratioSymmetry < bestSizeSymmetry && ratioSymmetry > screenDensity) {
                    bestSizeSymmetry = ratioSymmetry;
                    bestSize = size;
                }
            }
        }
        return bestSize;
    }
}

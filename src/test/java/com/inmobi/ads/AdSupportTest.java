/*
 * Robolectric tests for three helpers: SizeSelector choosing an ad size for a 360x640 screen, the
 * RecyclableMediaPlayer pool handing back recycled players, and MonetizationContext.fromValue
 * matching names without regard to case.
 */
package com.inmobi.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.core.commons.base.utils.display.DisplayInfo;

@RunWith(RobolectricTestRunner.class)
public class AdSupportTest {

    private static AdSize select(AdSize... sizes) {
        float density = DisplayInfo.getInstance().density;
        AdRequest request = new AdRequest();
        // The screen is 360x640 scaled by the display density, so the sizes listed compare against
        // a 360x640 screen whatever density Robolectric reports.
        request.deviceInfo.screenSize = new Point(Math.round(360 * density), Math.round(640 * density));
        return SizeSelector.selectSize(new AdSlot(new AdSpec(Arrays.asList(sizes))), request);
    }

    /**
     * Half the screen is 360*640/2 = 115200. Portrait (320*480 = 153600) passes, while the banner
     * (16000) does not. Full (230400) beats portrait by area.
     */
    @Test public void selectSizePicksLargestFittedAreaOverHalfTheScreen() {
        AdSize banner = new AdSize(320, 50);
        AdSize tiny = new AdSize(100, 100);
        AdSize portrait = new AdSize(320, 480);
        AdSize full = new AdSize(360, 640);
        assertSame(portrait, select(banner, portrait, tiny));
        assertSame(full, select(portrait, full));
        // The banner fills too little of the screen, the square needs more than a 3x scale-up.
        assertNull(select(banner, tiny));
    }

    @Test public void obtainReusesRecycledPlayersUpToPoolSize() {
        List<RecyclableMediaPlayer> players = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            players.add(RecyclableMediaPlayer.obtain());
        }
        for (RecyclableMediaPlayer player : players) {
            player.recycle();
        }
        // Recycled players return last in, first out: index 4, the last one the pool accepted,
        // comes back first.
        for (int i = 4; i >= 0; i--) {
            assertSame(players.get(i), RecyclableMediaPlayer.obtain());
        }
        // The sixth found the pool full; the pool is empty now.
        assertFalse(players.contains(RecyclableMediaPlayer.obtain()));
    }

    @Test public void fromValueIgnoresCase() {
        assertSame(MonetizationContext.MONETIZATION_CONTEXT_ACTIVITY, MonetizationContext.fromValue("Activity"));
        assertSame(MonetizationContext.MONETIZATION_CONTEXT_OTHER, MonetizationContext.fromValue("OTHERS"));
        // The whole value must match apart from case; a prefix such as "other" gives null.
        assertNull(MonetizationContext.fromValue("other"));
    }
}

/*
 * Checks that VideoConfigStore keeps each setting per id across instances built on the same
 * application context, and what it returns for an id with nothing stored. Values written for id
 * "1" are read back through a second store. Id "2" gives the defaults: 0 for the interval, empty
 * strings for the unit and position ids, 9 for the platform, and false for preloaded.
 */
package com.fentalix.inland.sdk.adcontent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoConfigStoreTest {

    @Test
    public void keepsEachSettingPerIdWithDefaults() {
        VideoConfigStore store = new VideoConfigStore(RuntimeEnvironment.getApplication());
        store.setFullscreenAdInterval("1", 5);
        store.setFullscreenAdUnitId("1", "unit");
        store.setVideoPlatform("1", 4);
        store.setVideoPosId("1", "777");
        store.setVideoPreloaded("1");

        // Reading back through a second instance shows the values are persisted beyond the first
        // object's fields.
        VideoConfigStore reread = new VideoConfigStore(RuntimeEnvironment.getApplication());
        assertEquals(5, reread.getFullscreenAdInterval("1"));
        assertEquals("unit", reread.getFullscreenAdUnitId("1"));
        assertEquals(4, reread.getVideoPlatform("1"));
        assertEquals("777", reread.getVideoPosId("1"));
        assertTrue(reread.isVideoPreloaded("1"));

        assertEquals(0, reread.getFullscreenAdInterval("2"));
        assertEquals("", reread.getFullscreenAdUnitId("2"));
        // The platform default is 9, unlike the interval's default of 0.
        assertEquals(9, reread.getVideoPlatform("2"));
        assertEquals("", reread.getVideoPosId("2"));
        assertFalse(reread.isVideoPreloaded("2"));
    }
}

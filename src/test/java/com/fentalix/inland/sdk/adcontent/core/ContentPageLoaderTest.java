/*
 * Checks ContentPageLoader.loadContentPage: its error answers, and the page fragment it hands
 * over. A ContentListener writes each callback into events as text. setUp clears KsAdSDK's static
 * load manager so each test begins uninitialised, and it builds a FragmentActivity to host the
 * page. Tests call KsAdSDK.init themselves when they need it.
 */
package com.fentalix.inland.sdk.adcontent.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentPageLoaderTest {

    private final List<String> events = new ArrayList<>();
    private Fragment page;
    private FragmentActivity activity;

    /**
     * Keeps the fragment from onPageReady in page so the test can add it to the activity. Errors
     * are recorded as the code followed by the message.
     */
    private final ContentListener listener = new ContentListener() {
        @Override
        public void onPageReady(Fragment fragment) {
            page = fragment;
            events.add("ready");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            events.add(errorCode + " " + errorMsg);
        }

        @Override
        public void onPageEnter(int position) {
            events.add("enter " + position);
        }

        @Override
        public void onVideoStart(int playPosition) {
            events.add("start " + playPosition);
        }

        @Override
        public void onVideoComplete(int position) {
            events.add("complete " + position);
        }
    };

    @Before
    public void setUp() throws Exception {
        // KsAdSDK keeps its init in a static field: start each test uninitialised.
        Field loadManager = KsAdSDK.class.getDeclaredField("loadManager");
        loadManager.setAccessible(true);
        loadManager.set(null, null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void errorsBeforeInitAndWithoutFragment() {
        // Before init, the "5" request answers Integer.MIN_VALUE with the missing-loader message;
        // after init, "0" answers "no fill". Both answers arrive synchronously.
        new ContentPageLoader().loadContentPage(activity, "5", listener);
        KsAdSDK.init(activity, "ks-app");
        new ContentPageLoader().loadContentPage(activity, "0", listener);

        assertEquals(Arrays.asList(Integer.MIN_VALUE + " 未获得快手加载器，可能未初始化",
                Integer.MIN_VALUE + " no fill"), events);
    }

    @Test
    public void givesPageFragmentWhosePageAndVideoEventsCarryPosition() {
        KsAdSDK.init(activity, "ks-app");
        // An id padded with spaces still gives "ready" at once, before any idle.
        new ContentPageLoader().loadContentPage(activity, " 5 ", listener);
        assertEquals(Arrays.asList("ready"), events);

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        // The page is added synchronously by commitNow. Idling lets the posted playback run,
        // giving enter 0, start 0 and complete 0.
        shadowOf(Looper.getMainLooper()).idle();
        // Detached and attached again, the page resumes on its next item.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // After detach and reattach, the events continue at position 1 instead of restarting at 0.
        assertEquals(Arrays.asList("ready", "enter 0", "start 0", "complete 0", "enter 1", "start 1", "complete 1"),
                events);
    }
}

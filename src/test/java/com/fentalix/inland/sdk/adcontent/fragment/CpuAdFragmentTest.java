/*
 * Hosts fragments in a Robolectric FragmentActivity and checks two things. First, that
 * CpuAdFragment puts its content view first in its container, makes it fill the content area, and
 * passes pause, resume and destroy on to that view. Second, that LazyLoadFragment's first, visible
 * and invisible callbacks follow hide, show and user-visible hints, with a parent reported before
 * or after its child depending on the direction. The probes and the stub view all append to one
 * shared events list, and drain() hands it back and clears it, so each assertion sees only what
 * happened since the previous drain.
 */
package com.fentalix.inland.sdk.adcontent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.fentalix.inland.sdk.adcontent.R;
import com.fentalix.inland.sdk.adcontent.core.CacheStore;
import com.fentalix.inland.sdk.adcontent.core.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpuAdFragmentTest {

    /**
     * Every Probe and the stub CpuAdView write here, so events from several fragments land in one
     * ordered sequence.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentManager manager;

    /**
     * Its events and name must be set before it is attached, as probe() does, because every
     * visibility callback appends to events.
     */
    public static class Probe extends LazyLoadFragment {
        List<String> events;
        String name;

        @Override
        public int getLayoutId() {
            // An empty layout is enough, since only the visibility callbacks are under test.
            return R.layout.holder_empty;
        }

        @Override
        public void initView(View rootView) {
        }

        @Override
        public void onFirstVisible() {
            events.add(name + ":first");
        }

        @Override
        public void onVisible() {
            events.add(name + ":visible");
        }

        @Override
        public void onInvisible() {
            events.add(name + ":invisible");
        }
    }

    @Before
    public void setUp() {
        // Clearing the static instance makes the next call build a fresh manager, so cache store
        // values such as an app id set in one test do not carry into the next; the test's later
        // getInstance(null) relies on the instance built here.
        ConfigManager.instance = null;
        ConfigManager.getInstance(RuntimeEnvironment.getApplication());
        // setup() takes the activity to resumed, so fragments committed later are driven to
        // resumed too.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        manager = controller.get().getSupportFragmentManager();
    }

    private Probe probe(String name) {
        Probe probe = new Probe();
        probe.events = events;
        probe.name = name;
        return probe;
    }

    private List<String> drain() {
        // A copy is returned because the shared list is cleared right after.
        List<String> copy = new ArrayList<>(events);
        events.clear();
        return copy;
    }

    @Test
    public void holdsContentViewAndPassesLifecycleOn() {
        CacheStore store = ConfigManager.getInstance(null).getCacheStore();
        CpuAdFragment first = CpuAdFragment.newInstance();
        manager.beginTransaction().add(android.R.id.content, first).commitNow();
        // Runs the work posted to the main looper, such as layout, before any sizes are read.
        shadowOf(Looper.getMainLooper()).idle();

        // With no app id the page stays empty, yet the content view starts at its top and fills it.
        assertSame(first.cpuAdView, first.container.getChildAt(0));
        assertEquals(0, first.cpuAdView.getChildCount());
        assertEquals(0, first.container.getTop());
        assertEquals(controller.get().findViewById(android.R.id.content).getHeight(), first.cpuAdView.getHeight());
        String userId = store.getCustomUserId();
        // The user id is expected to be 16 lowercase hex characters, and the id itself is the
        // failure message.
        assertTrue(userId, userId.matches("[0-9a-f]{16}"));

        // With an app id set, a new fragment's view is expected to get one child, while the user
        // id made for the first fragment stays the same rather than being remade.
        store.setAppId("du-app");
        CpuAdFragment second = CpuAdFragment.newInstance();
        manager.beginTransaction().add(android.R.id.content, second).commitNow();
        assertEquals(1, second.cpuAdView.getChildCount());
        assertEquals(userId, store.getCustomUserId());

        // The stub replaces the first fragment's view only after that view was created, so it
        // records just the lifecycle calls that follow.
        first.cpuAdView = new CpuAdView(controller.get(), "", 1094, null) {
            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onDestroy() {
                events.add("destroy");
            }
        };
        // The activity's pause and resume give pause, resume; removing the still-resumed fragment
        // then gives pause before destroy, which makes the four events asserted below.
        controller.pause().resume();
        manager.beginTransaction().remove(first).commitNow();
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), drain());
    }

    @Test
    public void visibilityFollowsHideShowAndHintParentFirst() {
        Probe parent = probe("parent");
        Probe child = probe("child");
        manager.beginTransaction().add(android.R.id.content, parent).commitNow();
        parent.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        // The parent reports before its child because the child is added only after the parent's
        // own commit has run.
        assertEquals(Arrays.asList("parent:first", "parent:visible", "child:first", "child:visible"), drain());

        // A hidden parent's children count as hidden, so they hear of it after the parent.
        manager.beginTransaction().hide(parent).commitNow();
        assertEquals(Arrays.asList("parent:invisible", "child:invisible"), drain());

        // A child cannot become visible while its parent is hidden.
        child.setUserVisibleHint(false);
        // The false hint adds nothing, as the child already counts as invisible once its parent
        // was hidden.
        child.setUserVisibleHint(true);
        assertEquals(Arrays.asList(), drain());

        manager.beginTransaction().show(parent).commitNow();
        assertEquals(Arrays.asList("parent:visible", "child:visible"), drain());

        parent.setUserVisibleHint(false);
        // Unlike show, a false hint on the parent tells the child first, so the order is child
        // then parent; a true hint restores the parent-then-child order.
        assertEquals(Arrays.asList("child:invisible", "parent:invisible"), drain());
        parent.setUserVisibleHint(true);
        assertEquals(Arrays.asList("parent:visible", "child:visible"), drain());
    }
}

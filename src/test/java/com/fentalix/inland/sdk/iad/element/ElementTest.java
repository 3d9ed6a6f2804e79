/*
 * Hosts test subclasses of BaseIAdElement and BaseMediationIAdElement as an activity's content
 * view and loads them from unit 100. That unit's config comes built in, because the local server
 * has no contexts and answers 404. The tests check that the rolling element loads two banners and
 * swaps them after its roll time, and shows its first view only once when no roll time is set.
 * They also check that it drops its views and click handling on destroy, and that the mediation
 * element shows one ad and leaves nativeMediationMap on destroy. A shared Listener records the
 * callbacks in order.
 */
package com.fentalix.inland.sdk.iad.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.fentalix.inland.sdk.adclub.ads.AdManager;
import com.fentalix.inland.sdk.adclub.ads.PlatformManager;
import com.fentalix.inland.sdk.adcontent.core.ConfigManager;
import com.fentalix.inland.sdk.iad.ads.AdMetadata;
import com.fentalix.inland.sdk.iad.ads.AdStorage;
import com.fentalix.inland.sdk.iad.internal.OpenApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Host subclasses of the elements, fed from the built-in unit "100". */
@RunWith(RobolectricTestRunner.class)
public class ElementTest {

    /**
     * One recorder serves both element kinds, as it implements both ADListener interfaces.
     */
    static class Listener implements BaseIAdElement.ADListener, BaseMediationIAdElement.ADListener {
        final List<String> events = new ArrayList<>();

        public void onAdShow() { events.add("show"); }
        public void onClick() { events.add("click"); }
        public void onClose() { events.add("close"); }
        public void onError(int code, String message) { events.add("error:" + message); }
        public void onLoaded() { events.add("loaded"); }
    }

    static class RollingElement extends BaseIAdElement {
        RollingElement(Context context) {
            super(context);
        }

        /**
         * Both animation hooks call the listener's start and end at once, with null as the
         * Animation, so a roll swaps views without waiting on a real animation.
         */
        @Override
        public void fateInAnim(View view, Animation.AnimationListener listener) {
            listener.onAnimationStart(null);
            listener.onAnimationEnd(null);
        }

        @Override
        public void fateOutAnim(View view, Animation.AnimationListener listener) {
            listener.onAnimationStart(null);
            listener.onAnimationEnd(null);
        }
    }

    /**
     * Adds nothing, so the base element's own behaviour is what the test sees.
     */
    static class MediationElement extends BaseMediationIAdElement {
        MediationElement(Context context) {
            super(context);
        }
    }

    private Activity activity;
    private HttpServer server;
    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        // Singletons are cleared before init, so OpenApi and its stores pick up this test's server
        // URL and app id.
        OpenApi.mInstance = null;
        AdStorage.instance = null;
        ConfigManager.instance = null;
        PlatformManager.instance = null;
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMetadata metadata = new AdMetadata();
        metadata.toutiaoAppId = "tt-app";
        // a local server without contexts answers 404, so the built-in config is used
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        metadata.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        OpenApi.getInstance().init(activity.getApplication(), metadata);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls for about ten seconds at most, idling the main looper each round, and returns quietly
     * on timeout.
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void rollingElementRollsTwoAdsAndIsDestroyed() throws Exception {
        RollingElement element = new RollingElement(activity);
        activity.setContentView(element);
        element.init(activity, "100");
        element.setListener(listener);
        // 15000 ms is the roll interval that the later idleFor of 15 seconds steps past.
        element.setRollTime(15000);
        element.start();
        await(() -> listener.events.contains("loaded"));

        // Both banners are loaded by the time loaded is reported, and the first one sits in the
        // container.
        assertEquals(2, element.childCount);
        ViewGroup first = element.childViews.get(0);
        assertSame(first, element.container.getChildAt(0));
        // loading the second banner left the first one alive
        first.getChildAt(0).performClick();
        // show comes for the first banner before loaded, and the click on its view still reaches
        // the listener.
        assertEquals("[show, loaded, click]", listener.events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After 15 seconds of looper time the second banner has replaced the first in slot 0, and
        // no load is running.
        assertSame(element.childViews.get(1), element.container.getChildAt(0));
        assertFalse(element.isLoading());

        element.destroy(activity);
        // destroy empties both the child list and the container.
        assertTrue(element.childViews.isEmpty());
        assertEquals(0, element.container.getChildCount());
        first.getChildAt(0).performClick();
        // The click on the old view after destroy adds nothing, so the count stays at 1.
        assertEquals(1, listener.events.stream().filter("click"::equals).count());
    }

    @Test
    public void rollingElementWithoutRollTimeShowsItsFirstViewOnce() throws Exception {
        RollingElement element = new RollingElement(activity);
        activity.setContentView(element);
        element.init(activity, "100");
        // Fails the test if onAdShow arrives a second time.
        Listener once = new Listener() {
            @Override
            public void onAdShow() {
                assertFalse("shown again", events.contains("show"));
                super.onAdShow();
            }
        };
        element.setListener(once);
        element.start();
        await(() -> once.events.contains("loaded"));

        // Thirty seconds pass with no roll time set, and the first view is still in place, shown
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertSame(element.childViews.get(0), element.container.getChildAt(0));
        assertEquals("[show, loaded]", once.events.toString());
    }

    @Test
    public void mediationElementShowsItsAdAndIsDestroyed() throws Exception {
        MediationElement element = new MediationElement(activity);
        activity.setContentView(element);
        element.init(activity, "100");
        element.setListener(listener);
        element.start();
        await(() -> listener.events.contains("loaded"));

        // One ad view is added and the container is made visible.
        assertEquals(1, element.container.getChildCount());
        assertEquals(View.VISIBLE, element.container.getVisibility());
        element.destroy(activity);
        assertEquals(0, element.container.getChildCount());
        // destroy also removes the unit's entry from the shared nativeMediationMap.
        assertFalse(OpenApi.getInstance().nativeMediationMap.containsKey("100"));
    }
}

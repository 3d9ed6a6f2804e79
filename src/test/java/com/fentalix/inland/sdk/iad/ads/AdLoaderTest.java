/*
 * Drives OpenApi's loads for full-screen video, interstitial, feed, draw and double splash, plus a
 * direct FeedAdLoader. The unit configs are either answered by a local HttpServer on /ad/group or
 * put straight into AdConfigStore. Configs are built with group() and config(). An item whose id
 * is an empty string gives no fill, so the walk moves on to the next group, and the tests read the
 * mediations' groupIndex, childIndex, results and isLoading to see how far it went. setUp clears
 * the singletons and points the fresh AdStorage at the server's port, and await() idles the main
 * looper until a callback condition holds.
 */
package com.fentalix.inland.sdk.iad.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fentalix.inland.sdk.adclub.ads.AdClubConfig;
import com.fentalix.inland.sdk.adclub.ads.AdClubSdk;
import com.fentalix.inland.sdk.adclub.ads.AdManager;
import com.fentalix.inland.sdk.adclub.ads.PlatformManager;
import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;
import com.fentalix.inland.sdk.iad.internal.OpenApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The group walk of the unit loaders through OpenApi, with the unit configs served from 127.0.0.1 or cached. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /** Records the events of every iad callback as short strings. */
    static class Recorder implements AdCallback, DrawAdListener, FeedCallback, InterstitialCallback, DoubleSplashCallback {
        /**
         * Entries are appended in callback order, and the tests compare toString(), so the order
         * matters.
         */
        final List<String> events = new ArrayList<>();

        public void onError(int code, String message) { events.add("error:" + message); }
        public void onAdReady() { events.add("ready"); }
        public void onLoaded() { events.add("loaded"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdDismiss() { events.add("dismiss"); }
        /**
         * The overloads are told apart by parameter type, and the list callbacks record only the
         * size.
         */
        public void onAdLoaded(List<View> views) { events.add("views:" + views.size()); }
        public void onAdShow(View view) { events.add("show"); }
        public void onClick(View view) { events.add("click"); }
        public void onLoaded(List<FeedAdReporter> ads) { events.add("feed:" + ads.size()); }
        public void onFinish() { events.add("finish"); }
        /**
         * The indexed callbacks record the slot index, as the double splash reports its two ads as
         * 0 and 1.
         */
        public void onAdLoaded(int index) { events.add("loaded:" + index); }
        public void onAdShow(int index) { events.add("show:" + index); }
        public void onAdClicked(int index) { events.add("click:" + index); }
        public void onAdSkip(int index) { events.add("skip:" + index); }
        public void onAdTimeOver(int index) { events.add("timeover:" + index); }
    }

    /** Unit id → /ad/group answer; units not listed get a 404. */
    static final Map<String, String> CONFIGS = new HashMap<>();
    private HttpServer server;
    private Activity activity;
    private final Recorder rec = new Recorder();

    /**
     * Each id is pasted in as raw JSON, so callers pass quoted strings. For example, group(3000,
     * "\"a\"") gives {"timeout":3000,"items":[{"platform":0,"config":{"id":"a"}}]}. Passing
     * {"bad":1} puts an object where the id goes, and passing no ids gives an empty items array.
     */
    static String group(long timeout, String... ids) {
        StringBuilder items = new StringBuilder();
        for (String id : ids) {
            // A comma goes only before items after the first, judged by whether the builder is
            // still empty.
            items.append(items.length() == 0 ? "" : ",").append("{\"platform\":0,\"config\":{\"id\":").append(id).append("}}");
        }
        return "{\"timeout\":" + timeout + ",\"items\":[" + items + "]}";
    }

    /**
     * With no groups, config(1) gives {"unit_switch":1,"group":[]}.
     */
    static String config(int unitSwitch, String... groups) {
        return "{\"unit_switch\":" + unitSwitch + ",\"group\":[" + String.join(",", groups) + "]}";
    }

    @Before
    public void setUp() throws Exception {
        // CONFIGS is static, so it is emptied before each test.
        CONFIGS.clear();
        // Port 0 lets the system pick a free port, which is read back from getAddress() for the
        // connection URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/group", exchange -> {
            // The \A delimiter makes next() return the whole request body as one token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String answer = null;
            for (Map.Entry<String, String> entry : CONFIGS.entrySet()) {
                // The unit id is matched in its quoted form anywhere in the body, so the body's
                // exact layout does not matter.
                if (body.contains("\"" + entry.getKey() + "\"")) {
                    answer = entry.getValue();
                }
            }
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 404 with no body, while a 200 carries the config's exact
            // byte count.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The singletons are dropped before AdStorage is used below, so the new instances take
        // this test's connection URL rather than one pointing at an earlier, stopped server.
        OpenApi.mInstance = null;
        AdStorage.instance = null;
        PlatformManager.instance = null;
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdStorage.getInstance(activity).getIadCache().setConnectionUrl("http://127.0.0.1:" + server.getAddress().getPort());
        AdClubConfig clubConfig = new AdClubConfig();
        clubConfig.setToutiaoAppId("tt-app");
        AdClubSdk.init(activity.getApplication(), clubConfig);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Runs up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds. On timeout it
     * returns quietly and leaves the assertions that follow to fail.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void itemFailingInOneGroupMovesToTheNext() throws Exception {
        OpenApi api = OpenApi.getInstance();
        // Group one holds only an empty id, so it gives no fill and group two's fsv-1 fills; the
        // test expects groupIndex to end at 2.
        CONFIGS.put("1001", config(1, group(3000, "\"\""), group(3000, "\"fsv-1\"")));
        api.loadFullScreenVideo(activity, "1001", rec);
        await(() -> rec.events.contains("ready"));

        // The full-screen video reports loaded before ready.
        assertEquals("[loaded, ready]", rec.events.toString());
        assertEquals(2, api.fullScreenVideoMediationMap.get("1001").groupIndex);
        assertTrue(api.isFullScreenVideoLoaded(activity, "1001"));
        assertTrue(api.showFullScreenVideo(activity, "1001"));
        // The config fetched from the server is kept in AdConfigStore, raw ids included.
        assertTrue(AdStorage.getInstance(activity).getAdConfigStore().getAdConfig("1001").contains("fsv-1"));

        // The mediations' shared walk: the empty code gives no fill, the next group fills.
        Recorder interRec = new Recorder();
        CONFIGS.put("1008", config(1, group(3000, "\"\""), group(3000, "\"inter-1\"")));
        api.loadInterstitial(activity, "1008", interRec);
        await(() -> interRec.events.contains("ready"));
        // The interstitial reports only ready, with no loaded before it.
        assertEquals("[ready]", interRec.events.toString());
        assertTrue(api.isInterstitialLoaded(activity, "1008"));

        // Feed walks its groups the same way.
        CONFIGS.put("1002", config(1, group(3000, "\"\""), group(3000, "\"feed-1\"")));
        Recorder feedRec = new Recorder();
        api.loadFeed(activity, "1002", 1, 0, 0, feedRec);
        await(() -> feedRec.events.contains("finish"));
        // Only the feed: prefix is checked, not the ad count, and childIndex 2 shows both groups
        // were walked.
        assertEquals("feed:", feedRec.events.get(0).substring(0, 5));
        assertEquals(2, api.feedHandlerConcurrentMap.get("1002").childIndex);

        // A group that fills ends the page: the next group is not asked and no error follows.
        CONFIGS.put("1010", config(1, group(3000, "\"feed-1\""), group(3000, "\"\"")));
        Recorder filledRec = new Recorder();
        api.loadFeed(activity, "1010", 1, 0, 0, filledRec);
        await(() -> filledRec.events.contains("finish"));
        // childIndex stays at 1, so the second group with its empty id was never asked and no
        // error reached the callback.
        assertEquals("[feed:1, finish]", filledRec.events.toString());
        assertEquals(1, api.feedHandlerConcurrentMap.get("1010").childIndex);
    }

    @Test
    public void timeoutFillsTheSlotThatNeverAnswers() throws Exception {
        // Units 1003, 1009 and 1013 are not served, so the cached configs are used. Item 0 does not
        // parse and is never requested; item 1 answers, but waits for slot 0 until the timeout.
        OpenApi api = OpenApi.getInstance();
        AdStorage.getInstance(activity).getAdConfigStore().setAdConfig("1003", config(1, group(2000, "{\"bad\":1}", "\"draw-1\"")));
        AdStorage.getInstance(activity).getAdConfigStore().setAdConfig("1009", config(1, group(2000, "{\"bad\":1}", "\"inter-1\"")));
        AdStorage.getInstance(activity).getAdConfigStore().setAdConfig("1013", config(1, group(2000, "{\"bad\":1}", "\"splash-1\"")));
        Recorder interRec = new Recorder();
        Recorder splashRec = new Recorder();
        // The three loads run at once, each with its own recorder; the draw reports to rec.
        api.loadDraw(activity, "1003", 100, 100, 1, rec);
        api.loadInterstitial(activity, "1009", interRec);
        api.loadDoubleSplash(activity, "1013", new FrameLayout(activity), new FrameLayout(activity), splashRec);
        // Each mediation is awaited until it holds exactly one answer, from item 1, while slot 0
        // is still open, so nothing may have been reported yet.
        await(() -> api.drawMediationMap.get("1003").pendingCallbacks.size() == 1
                && api.intervalMediationMap.get("1009").results.size() == 1
                && api.doubleSplashMediationMap.get("1013").results.size() == 1);
        assertTrue(rec.events.isEmpty());
        assertTrue(interRec.events.isEmpty());

        // The real sleep covers time measured on the wall clock and idleFor moves the looper's
        // clock, so the 2000 ms timeout has passed either way.
        Thread.sleep(2050);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2050));
        // Once slot 0 times out, the draw hands over the one view it has and the interstitial
        // reports ready.
        assertEquals("[views:1]", rec.events.toString());
        assertEquals("[ready]", interRec.events.toString());

        // The second splash waits for its own timeout; asking for and showing the first meanwhile
        // leaves that load running.
        assertEquals("[loaded:0]", splashRec.events.toString());
        assertTrue(api.isDoubleSplashLoaded(activity, "1013", 0));
        assertTrue(api.showDoubleSplash(activity, "1013", 0));
        Thread.sleep(2050);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2050));
        assertTrue(splashRec.events.toString(), splashRec.events.contains("loaded:1"));

        // Feed has no timeout: a null item and one that does not parse answer an error at once.
        AdStorage.getInstance(activity).getAdConfigStore().setAdConfig("1014",
                config(1, group(2000, "{\"bad\":1}", "\"feed-1\"").replace("[", "[null,")));
        Recorder feedRec = new Recorder();
        api.loadFeed(activity, "1014", 1, 0, 0, feedRec);
        await(() -> feedRec.events.contains("finish"));
        assertEquals("[feed:1, finish]", feedRec.events.toString());
    }

    @Test
    public void answersOnHarmlessMistakes() throws Exception {
        OpenApi api = OpenApi.getInstance();
        // Switch off.
        CONFIGS.put("1004", config(0, group(3000, "\"fsv-1\"")));
        api.loadFullScreenVideo(activity, "1004", rec);
        await(() -> !rec.events.isEmpty());
        assertEquals("[error:switch is off]", rec.events.toString());

        // No config: not served and not cached, the request's own error comes back.
        rec.events.clear();
        // Unit 1005 is neither in CONFIGS nor cached, so the server's 404 reason phrase, Not
        // Found, reaches the callback; isLoading false shows the mediation is free for a later
        // load.
        api.loadInterstitial(activity, "1005", rec);
        await(() -> !rec.events.isEmpty());
        assertEquals("[error:Not Found]", rec.events.toString());
        assertFalse(api.intervalMediationMap.get("1005").isLoading);

        // A group without items is an error of that group, so the next group is tried; a config
        // with no group at all is an error too, and a reload can start.
        rec.events.clear();
        // Group one has no items and group two only an empty id. Both fail and groupIndex ends at
        // 2, yet exactly one error reaches the callback rather than one per group.
        CONFIGS.put("1006", config(1, group(3000), group(3000, "\"\"")));
        api.loadInterstitial(activity, "1006", rec);
        await(() -> !rec.events.isEmpty());
        assertEquals(2, api.intervalMediationMap.get("1006").groupIndex);
        assertEquals(1, rec.events.size());
        assertTrue(rec.events.get(0).startsWith("error:"));

        rec.events.clear();
        // config(1) has an empty group list, and both loads share rec, so the wait is for two
        // events.
        CONFIGS.put("1007", config(1));
        api.loadFullScreenVideo(activity, "1007", rec);
        api.loadFeed(activity, "1007", 1, 0, 0, rec);
        await(() -> rec.events.size() == 2);
        assertEquals("[error:ad config group is empty, error:ad config group is empty]", rec.events.toString());
        // isLoading is reset after this error too, so the unit can be loaded again.
        assertFalse(api.fullScreenVideoMediationMap.get("1007").isLoading);

        // A feed load without a touch position: each item reports that, and the walk ends.
        rec.events.clear();
        CONFIGS.put("1012", config(1, group(3000, "\"feed-1\"")));
        FeedAdLoader feedAdLoader = new FeedAdLoader();
        feedAdLoader.addListener(rec);
        feedAdLoader.load(activity, "1012", 1, null);
        await(() -> rec.events.contains("finish"));
        assertEquals("[error:no fill all, finish]", rec.events.toString());
    }
}

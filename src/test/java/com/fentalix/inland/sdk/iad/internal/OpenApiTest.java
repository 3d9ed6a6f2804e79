/*
 * Robolectric tests that drive OpenApi and AdFacade through init, config preload, load, show and
 * destroy for each ad format, against an HttpServer on a free local port that answers every
 * /ad/group request with SERVED. setUp clears the SDK's static singletons and runs a fresh init
 * before each test. A shared Recorder turns every callback into a short string. await and
 * awaitEvent poll those strings while idling the Robolectric main looper, so callbacks posted to
 * the main thread get to run. Most ad tests load unit "7", wait for an event, show, then check
 * that destroy removed the unit from the matching mediation map on OpenApi.
 */
package com.fentalix.inland.sdk.iad.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fentalix.inland.sdk.adclub.ads.AdManager;
import com.fentalix.inland.sdk.adclub.ads.PlatformManager;
import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;
import com.fentalix.inland.sdk.adcontent.core.ConfigManager;
import com.fentalix.inland.sdk.iad.ads.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** OpenApi and AdFacade as a host calls them; every unit's group config is served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiTest {
    /**
     * Body for every group request: unit switch on and one group with a 5000 timeout holding one
     * item, platform 0 with config id "srv"; preload is expected to store these exact bytes,
     * compared with assertEquals.
     */
    static final String SERVED = "{\"unit_switch\":1,\"group\":[{\"timeout\":5000,\"items\":[{\"platform\":0,\"config\":{\"id\":\"srv\"}}]}]}";

    /** Records the events of every iad callback. */
    static class Recorder implements AdCallback, DrawAdListener, FeedCallback, SplashCallback, DoubleSplashCallback,
            InterstitialCallback, RewardVideoCallback, NativeCallback, AdEventListener {
        /**
         * Events in arrival order. Methods from different interfaces with the same meaning add the
         * same string (onLoaded and onAdLoaded give "loaded", onClick and onAdClicked give
         * "click"), so assertions do not depend on which interface fired.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Only the message is kept; askingBeforeAnAdIsLoadedAnswersNo compares the whole list to
         * "[error:interstitial is null]".
         */
        public void onError(int code, String message) { events.add("error:" + message); }
        public void onAdReady() { events.add("ready"); }
        public void onLoaded() { events.add("loaded"); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onClick() { events.add("click"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdDismiss() { events.add("dismiss"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdTimeOver() { events.add("timeover"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onRewardVerify(boolean verify, String extra) { events.add("reward:" + verify + ":" + extra); }
        public void onAdLoaded(View view) { events.add("view"); }
        public void onAdViewReady(View view) { events.add("view"); }
        /**
         * The list size is in the string: a draw load asking for 2 ads records "views:2".
         */
        public void onAdLoaded(List<View> views) { events.add("views:" + views.size()); }
        public void onAdShow(View view) { events.add("show"); }
        public void onClick(View view) { events.add("click"); }
        public void onLoaded(List<FeedAdReporter> ads) { events.add("feed:" + ads.size()); }
        public void onFinish() { events.add("finish"); }
        /**
         * Indexed double-splash events name the slot, so "loaded:1" means the second container's
         * ad loaded.
         */
        public void onAdLoaded(int index) { events.add("loaded:" + index); }
        public void onAdShow(int index) { events.add("show:" + index); }
        public void onAdClicked(int index) { events.add("click:" + index); }
        public void onAdSkip(int index) { events.add("skip:" + index); }
        public void onAdTimeOver(int index) { events.add("timeover:" + index); }
    }

    private HttpServer server;
    private Activity activity;
    private OpenApi api;
    private AdMetadata metadata;
    /**
     * Assigned at the start of each test that uses callbacks; awaitEvent reads it, so it must be
     * set before that call.
     */
    private Recorder rec;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler ignores the unit id and any query, so units 7, 8, 9, 10 and 100 all get the
        // same body.
        server.createContext("/ad/group", exchange -> {
            byte[] bytes = SERVED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Cleared so that getInstance builds new objects and init behaves as on a first start,
        // instead of reusing static state left by an earlier test.
        OpenApi.mInstance = null;
        AdStorage.instance = null;
        ConfigManager.instance = null;
        PlatformManager.instance = null;
        AdManager.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        metadata = new AdMetadata();
        metadata.toutiaoAppId = "tt-app";
        metadata.duAppId = "du-app";
        metadata.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        api = OpenApi.getInstance();
        api.init(activity.getApplication(), metadata);
        // Runs the work that init posted to the main thread, so tests start with the stored config
        // for unit "100" in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Returns after at most 1000 rounds of idle plus a 10 ms sleep (about 10 s), whether or not
     * done is true; callers must assert afterwards. The sleep gives background threads, such as
     * the HTTP fetch, time to progress. The idle runs callbacks those threads posted.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void awaitEvent(String event) throws InterruptedException {
        await(() -> rec.events.contains(event));
        // The failure message includes the events seen, which helps show which callback arrived
        // instead.
        assertTrue(event + " in " + rec.events, rec.events.contains(event));
    }

    @Test
    public void initStoresConfigAndReportsFirstOpenOnce() {
        AdStorage storage = AdStorage.getInstance(activity);
        assertTrue(storage.getAdConfigStore().getAdConfig("100").contains("\"group\""));
        assertEquals("tt-app", AdManager.getInstance(activity).getConfig().getToutiaoAppId());
        assertEquals(metadata.serverUrl, storage.getIadCache().getConnectionUrl());
        assertEquals(metadata.serverUrl, ConfigManager.getInstance(activity).getCacheStore().getConnectionUrl());
        assertEquals("du-app", ConfigManager.getInstance(activity).getCacheStore().getAppId());

        storage.getAdConfigStore().setAdConfig("100", "changed");
        api.init(activity.getApplication(), metadata);
        assertEquals("changed", storage.getAdConfigStore().getAdConfig("100"));
        // The space after 10000 keeps ids such as 100001 from being counted. A count of exactly 1
        // after the second init shows the first-open event is logged once.
        long inits = ShadowLog.getLogsForTag("EventStat").stream().filter(l -> l.msg.contains("id=10000 ")).count();
        assertEquals(1, inits);
    }

    @Test
    public void preloadCachesTheUnitConfig() throws Exception {
        api.preloadAdConfig(activity, "8");
        api.preloadSplashConfig(activity, "9");
        api.preloadDoubleSplashConfig(activity, "10");
        AdConfigStore store = AdStorage.getInstance(activity).getAdConfigStore();
        // All three preloads run at once, so the wait lasts until every unit has a stored config.
        await(() -> !store.getAdConfig("8").isEmpty() && !store.getAdConfig("9").isEmpty() && !store.getAdConfig("10").isEmpty());
        assertEquals(SERVED, store.getAdConfig("8"));
        assertEquals(SERVED, store.getAdConfig("9"));
        assertEquals(SERVED, store.getAdConfig("10"));
    }

    @Test
    public void askingBeforeAnAdIsLoadedAnswersNo() throws Exception {
        rec = new Recorder();
        assertFalse(api.isDoubleSplashLoaded(activity, "7", 2));
        assertFalse(api.showDoubleSplash(activity, "7", 0));
        assertFalse(api.isInterstitialLoaded(activity, "7"));
        // The load finishes only after the looper is idled, so right after this call the
        // interstitial still reports not loaded.
        api.loadInterstitial(activity, "7", rec);
        assertFalse(api.isInterstitialLoaded(activity, "7"));
        assertFalse(api.showInterstitial(activity, "7"));
        // At this point the error is the only event. "ready" comes later, once awaitEvent idles
        // the looper.
        assertEquals("[error:interstitial is null]", rec.events.toString());
        awaitEvent("ready");
    }

    @Test
    public void splashIsShownIntoTheContainer() throws Exception {
        rec = new Recorder();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The facade loads and shows in one call; "loaded" together with one child in the
        // container shows that the view was attached.
        AdFacade.SplashApi.show(activity, "7", container, rec);
        awaitEvent("loaded");
        assertEquals(1, container.getChildCount());
        api.destroy(activity, "7");
        assertFalse(api.splashMediationMap.containsKey("7"));
    }

    @Test
    public void doubleSplashLoadsTwoAndShowsEither() throws Exception {
        rec = new Recorder();
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        api.loadDoubleSplash(activity, "7", first, second, rec);
        // Waiting for the second slot's event. The test then expects both slots to report loaded,
        // and showing index 1 to fill only the second container.
        awaitEvent("loaded:1");
        assertTrue(api.isDoubleSplashLoaded(activity, "7", 0));
        assertTrue(api.isDoubleSplashLoaded(activity, "7", 1));
        assertTrue(api.showDoubleSplash(activity, "7", 1));
        assertEquals(1, second.getChildCount());
        api.destroy(activity, "7");
        assertFalse(api.doubleSplashMediationMap.containsKey("7"));
    }

    @Test
    public void bannerHandsOverItsViewAndRolls() throws Exception {
        rec = new Recorder();
        // The 30000 is matched by the 30-second idleFor below: moving the main looper clock
        // forward that far is expected to deliver a second view.
        api.loadBanner(activity, "7", 320, 50, 30000, rec);
        awaitEvent("view");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Waits for exactly two "view" events; a third would also make the assertion below fail.
        await(() -> rec.events.stream().filter("view"::equals).count() == 2);
        assertEquals(rec.events.toString(), 2, rec.events.stream().filter("view"::equals).count());
        api.destroy(activity, "7");
        assertFalse(api.bannerMediationMap.containsKey("7"));
    }

    @Test
    public void interstitialIsReadyAndShows() throws Exception {
        rec = new Recorder();
        api.loadInterstitial(activity, "7", rec);
        awaitEvent("ready");
        assertTrue(api.isInterstitialLoaded(activity, "7"));
        assertTrue(api.showInterstitial(activity, "7"));
        awaitEvent("show");
        api.destroy(activity, "7");
        assertFalse(api.intervalMediationMap.containsKey("7"));
    }

    @Test
    public void fullScreenVideoIsReadyAndShows() throws Exception {
        rec = new Recorder();
        AdFacade.FullScreenVideoApi.load(activity, "7", rec);
        awaitEvent("ready");
        assertTrue(AdFacade.FullScreenVideoApi.isLoaded(activity, "7"));
        assertTrue(AdFacade.FullScreenVideoApi.show(activity, "7"));
        awaitEvent("show");
        api.destroy(activity, "7");
        assertFalse(api.fullScreenVideoMediationMap.containsKey("7"));
    }

    @Test
    public void rewardVideoRewardsWithTheExtra() throws Exception {
        rec = new Recorder();
        // The extra passed here must come back unchanged in onRewardVerify, traced as
        // "reward:true:extra-7".
        api.loadRewardVideo(activity, "7", 10, "extra-7", rec);
        awaitEvent("ready");
        assertTrue(api.isRewardVideoLoaded(activity, "7"));
        api.showRewardVideo(activity, "7");
        awaitEvent("reward:true:extra-7");
        api.destroy(activity, "7");
        assertFalse(api.rewardVideoMediationMap.containsKey("7"));
    }

    @Test
    public void feedPagesNativeAndDrawDeliverAds() throws Exception {
        rec = new Recorder();
        // Feed, native and draw share one recorder. The wait ends only when native's "view",
        // draw's "views:2" and the feed's "finish" have all arrived.
        api.loadFeed(activity, "7", 1, 300, 200, rec);
        api.loadNative(activity, "7", 300, 200, rec);
        api.loadDraw(activity, "7", 300, 400, 2, rec);
        await(() -> rec.events.contains("view") && rec.events.contains("views:2") && rec.events.contains("finish"));
        assertTrue(rec.events.toString(), rec.events.contains("views:2") && rec.events.contains("view"));
        assertTrue(rec.events.toString(), rec.events.stream().anyMatch(e -> e.startsWith("feed:")));

        // A fresh recorder isolates page 2; its first event must be the feed list, before
        // "finish".
        rec = new Recorder();
        api.loadFeed(activity, "7", 2, 300, 200, rec);
        awaitEvent("finish");
        assertTrue(rec.events.toString(), rec.events.get(0).startsWith("feed:"));
        // A single destroy for unit "7" is expected to clear the feed handler, native and draw
        // maps together.
        api.destroy(activity, "7");
        assertFalse(api.feedHandlerConcurrentMap.containsKey("7"));
        assertFalse(api.nativeMediationMap.containsKey("7"));
        assertFalse(api.drawMediationMap.containsKey("7"));
    }
}

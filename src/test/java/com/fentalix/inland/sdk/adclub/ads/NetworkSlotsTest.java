/*
 * Robolectric tests that drive PlatformManager directly, and in one case AdClubSdk, for platforms
 * 1, 2 and 4. Every listener event goes into a shared Recorder, and the whole event list is
 * compared after each step. setUp builds a fresh manager with app ids for four platforms and a
 * real activity whose content is a FrameLayout, and idle from ToutiaoSlotsTest is called after
 * loads and shows before events are checked. Three helpers cover the full-screen, interstitial and
 * reward-video slots: each loads, shows once, checks the ad is gone, then reloads and checks that
 * destroy drops it. The remaining tests cover banner, express banner, feed, splash and draw slots
 * one at a time.
 */
package com.fentalix.inland.sdk.adclub.ads;

import static com.fentalix.inland.sdk.adclub.ads.ToutiaoSlotsTest.freshManager;
import static com.fentalix.inland.sdk.adclub.ads.ToutiaoSlotsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Each slot that the GDT (1), Baidu (2) and Kuaishou (4) adapters serve, through PlatformManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSlotsTest {

    private PlatformManager pm;
    private Activity activity;
    private FrameLayout content;
    /**
     * Events accumulate across the steps of a test, so each assertion lists every event so far;
     * views holds the views handed over, in order.
     */
    private final ToutiaoSlotsTest.Recorder rec = new ToutiaoSlotsTest.Recorder();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // setUp runs before each test, so each test starts from the manager that freshManager
        // returns.
        pm = freshManager(app);
        AdClubConfig config = new AdClubConfig();
        config.setToutiaoAppId("tt-app");
        config.setGdtAppId("gdt-app");
        config.setDuAppId("du-app");
        config.setKsAppId("ks-app");
        pm.initialize(app, config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        activity.setContentView(content);
        idle();
    }

    /**
     * Sets platform and ad id on any config type and returns it with its own type, so params are
     * built in one expression.
     */
    private static <T extends BaseAdConfig> T on(T params, int platform, String adId) {
        params.setPlatform(platform);
        params.setAdId(adId);
        return params;
    }

    private void assertEvents(String... events) {
        // Compares the full ordered list, so an extra, missing or reordered event fails the test.
        assertEquals(Arrays.asList(events), rec.events);
    }

    /** Loads the full-screen (AdHolder) slot, shows it once, and destroy drops a reloaded ad. */
    private void fullScreenShowsOnceAndDestroyDropsIt(int platform, String code) {
        AdHolder params = on(AdHolder.create(), platform, code);
        pm.loadInterstitialAd(activity, params, rec);
        idle();
        // For this slot, a successful load reports loaded and then closed before anything is
        // shown.
        assertEvents("loaded", "closed");
        assertTrue(pm.isInterstitialReadyFor(activity, params));
        assertTrue(pm.showInterstitialFor(activity, params));
        idle();
        assertEvents("loaded", "closed", "show", "dismiss");
        // After one show the ad is no longer ready, so it is shown at most once per load.
        assertFalse(pm.isInterstitialReadyFor(activity, params));
        pm.loadInterstitialAd(activity, params, rec);
        idle();
        // The reload is not checked for readiness; only that destroy by platform and ad id leaves
        // nothing ready.
        pm.destroy(activity, platform, code);
        assertFalse(pm.isInterstitialReadyFor(activity, params));
    }

    /** Loads the interstitial (SplashAdManager) slot, shows it once, and destroy drops a reloaded ad. */
    private void interstitialShowsOnceAndDestroyDropsIt(int platform, String code, String readyEvent) {
        SplashAdManager params = on(SplashAdManager.create(), platform, code);
        pm.loadRewardAd(activity, params, rec);
        idle();
        // readyEvent differs by platform: the helper gets "cached" for platform 2 and "closed" for
        // platforms 1 and 4.
        assertEvents("loaded", readyEvent);
        assertTrue(pm.isRewardReadyFor(activity, params));
        assertTrue(pm.showRewardFor(activity, params));
        idle();
        assertEvents("loaded", readyEvent, "show", "dismiss");
        assertFalse(pm.isRewardReadyFor(activity, params));
        pm.loadRewardAd(activity, params, rec);
        idle();
        pm.destroy(activity, platform, code);
        assertFalse(pm.isRewardReadyFor(activity, params));
    }

    /** Loads the reward-video (SplashParams) slot, plays it through, and destroy drops a reloaded ad. */
    private void rewardVideoPlaysThroughAndDestroyDropsIt(int platform, String code) {
        SplashParams params = on(SplashParams.create(), platform, code);
        // The user id is expected back in the reward event, as "reward:true:user-1".
        params.setUserId("user-1");
        pm.loadRewardVideoAd(activity, params, rec);
        idle();
        // Unlike the other full-screen slots, a reward-video load reports only loaded.
        assertEvents("loaded");
        assertTrue(pm.isSplashReadyFor(activity, params));
        // The return of showSplashFor is not asserted; the event list checks the whole playback:
        // show, complete, reward, closed.
        pm.showSplashFor(activity, params);
        idle();
        assertEvents("loaded", "show", "complete", "reward:true:user-1", "closed");
        assertFalse(pm.isSplashReadyFor(activity, params));
        pm.loadRewardVideoAd(activity, params, rec);
        idle();
        pm.destroy(activity, platform, code);
        assertFalse(pm.isSplashReadyFor(activity, params));
    }

    @Test
    public void gdtBannerHandsOverAViewThatReportsShownAndClicked() {
        BannerParams params = on(BannerParams.create(), 1, "banner");
        // Only width is set; with width 640, the view's layout height is expected to be 96.
        params.setWidth(640);
        pm.loadBannerAd(activity, params, rec);
        idle();
        assertEvents("view");
        content.addView(rec.views.get(0));
        // show and click are expected right after attaching and clicking, with no further idle.
        rec.views.get(0).performClick();
        assertEvents("view", "show", "click");
        assertEquals(96, rec.views.get(0).getLayoutParams().height);
        pm.destroy(activity, 1, "banner");
        // destroy is checked inside the adapter: its bannerAdapters map must no longer hold the ad
        // id.
        assertFalse(((GdtAdapter) pm.platforms.get(1)).bannerAdapters.containsKey("banner"));
    }

    @Test
    public void gdtExpressBannerHandsOverAViewThatReportsShownAndClicked() {
        TouchPosition params = on(TouchPosition.create(), 1, "express-banner");
        params.setWidth(600);
        params.setHeight(150);
        pm.loadExpressBannerAd(activity, params, rec);
        idle();
        content.addView(rec.views.get(0));
        rec.views.get(0).performClick();
        assertEvents("view", "show", "click");
        // Here the requested height of 150 is expected as the layout height.
        assertEquals(150, rec.views.get(0).getLayoutParams().height);
        pm.destroy(activity, 1, "express-banner");
        assertFalse(((GdtAdapter) pm.platforms.get(1)).expressBannerAdapters.containsKey("express-banner"));
    }

    @Test
    public void gdtFeedDeliversAsManyAdsAsTheQualityAsks() {
        AdConfig2 params = on(AdConfig2.create(), 1, "feed");
        // Quality 2 is expected to yield a single feed event carrying two ads, "feed:2".
        params.setQuality(2);
        pm.loadFeedAd(activity, params, rec);
        idle();
        assertEvents("feed:2");
    }

    @Test
    public void gdtSplashIsShownIntoTheContainer() {
        NativeParams params = on(NativeParams.create(), 1, "splash");
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        params.setContainer(container);
        pm.loadNativeAd(activity, params, rec);
        idle();
        // The splash reports loaded with its platform number, here "loaded:1", before any show.
        assertEvents("loaded:1");
        assertTrue(pm.isNativeReadyFor(activity, params));
        // The splash is placed into the container at once; its view with id l is expected to hold
        // exactly one child.
        assertEquals(1, ((ViewGroup) container.getChildAt(0).findViewById(com.fentalix.inland.sdk.adclub.R.id.l)).getChildCount());
        // show comes only after a further idle, so load and show are checked as separate steps.
        idle();
        assertEvents("loaded:1", "show");
    }

    @Test
    public void gdtFullScreenVideo() {
        fullScreenShowsOnceAndDestroyDropsIt(1, "full");
    }

    @Test
    public void gdtInterstitial() {
        interstitialShowsOnceAndDestroyDropsIt(1, "inter", "closed");
    }

    @Test
    public void gdtAloneServesTheInterstitialSlot() throws Exception {
        // The Toutiao stand-in keeps its init in a static, which setUp has set.
        Field ttInit = Class.forName("com.bytedance.sdk.openadsdk.StandIn").getDeclaredField("initialized");
        ttInit.setAccessible(true);
        ttInit.set(null, false);
        // A fresh manager is then set up through AdClubSdk.init with only the platform 1 app id,
        // so the load and show below can be served by platform 1 alone.
        freshManager(RuntimeEnvironment.getApplication());
        AdClubConfig config = new AdClubConfig();
        config.setGdtAppId("gdt-app");
        AdClubSdk.init(RuntimeEnvironment.getApplication(), config);
        SplashAdManager params = on(SplashAdManager.create(), 1, "inter");
        AdClubSdk.loadRewardAd(activity, params, rec);
        idle();
        assertTrue(AdClubSdk.showRewardFor(activity, params));
        idle();
        assertEvents("loaded", "closed", "show", "dismiss");
    }

    @Test
    public void gdtRewardVideo() {
        rewardVideoPlaysThroughAndDestroyDropsIt(1, "reward");
    }

    @Test
    public void baiduFeedDeliversItsAd() {
        // With no quality set, one ad is expected, "feed:1".
        pm.loadFeedAd(activity, on(AdConfig2.create(), 2, "feed"), rec);
        idle();
        assertEvents("feed:1");
    }

    @Test
    public void baiduBannerReportsShownOnceAttachedAndClicked() {
        BannerParams params = on(BannerParams.create(), 2, "banner");
        params.setWidth(640);
        pm.loadBannerAd(activity, params, rec);
        // For platform 2, the view is expected before any idle runs.
        assertEvents("view");
        content.addView(rec.views.get(0));
        // show is expected once the view is attached and idle has run; the click goes to the inner
        // child, not the wrapper.
        idle();
        ((ViewGroup) rec.views.get(0)).getChildAt(0).performClick();
        assertEvents("view", "show", "click");
        pm.destroy(activity, 2, "banner");
        assertFalse(((DuAdapter) pm.platforms.get(2)).bannerAdapters.containsKey("banner"));
    }

    @Test
    public void baiduFullScreenVideo() {
        fullScreenShowsOnceAndDestroyDropsIt(2, "full");
    }

    @Test
    public void baiduInterstitial() {
        // Platform 2 signals readiness as "cached".
        interstitialShowsOnceAndDestroyDropsIt(2, "inter", "cached");
    }

    @Test
    public void ksDrawDeliversViewsThatReportExposureAndClicks() {
        // The padded id " 1001 " is expected to load as it stands.
        InterstitialParams params = on(InterstitialParams.create(), 4, " 1001 ");
        // Five ads are asked for, yet three views are expected, "views:3".
        params.setAdCount(5);
        pm.loadExpressAd(activity, params, rec);
        idle();
        content.addView(rec.views.get(0));
        rec.views.get(0).performClick();
        // This slot reports exposure as "exposed" rather than "show".
        assertEvents("views:3", "exposed", "click");
    }

    @Test
    public void ksInterstitial() {
        interstitialShowsOnceAndDestroyDropsIt(4, "1002", "closed");
    }

    @Test
    public void ksRewardVideo() {
        rewardVideoPlaysThroughAndDestroyDropsIt(4, "1003");
    }
}

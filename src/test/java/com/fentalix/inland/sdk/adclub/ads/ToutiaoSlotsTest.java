/*
 * Drives each Toutiao slot type (platform key 0) through PlatformManager, and through AdClubSdk
 * for the banner: load, readiness, show and destroy. setUp rebuilds the singletons, initializes
 * Toutiao only, and sets a FrameLayout as the activity's content so delivered views can be
 * attached. The Recorder flattens every listener callback into a string, and the tests compare
 * whole lists so the exact order of callbacks is fixed. Destroy is checked either by the adapter's
 * map losing the ad id or by readiness turning false.
 */
package com.fentalix.inland.sdk.adclub.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each Toutiao slot through PlatformManager: load, ready, show, destroy. */
@RunWith(RobolectricTestRunner.class)
public class ToutiaoSlotsTest {

    /** Records every listener event as a short string. */
    static class Recorder implements AdListener, RewardAdListener, ExpressBannerAdListener, NativeAdListener,
            FeedAdListener, ExpressAdListener, RewardCallback {
        /**
         * Events are kept in arrival order. "click" comes from three callbacks and "show" from
         * two, so the tests do not tell those callbacks apart.
         */
        final List<String> events = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        /**
         * Holds the last object passed to onLoaded(int, Object); the native splash test hands it
         * back as the params' extra.
         */
        Object ad;

        public void onError(int code, String message) { events.add("error:" + code + ":" + message); }
        public void onLoaded() { events.add("loaded"); }
        public void onAdClosed() { events.add("closed"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onClick() { events.add("click"); }
        public void onAdSkip() { events.add("skip"); }
        public void onAdDismiss() { events.add("dismiss"); }
        public void onCached() { events.add("cached"); }
        public void onAdViewReady(View view) { events.add("view"); views.add(view); }
        /**
         * Records the platform key as well, so a Toutiao native load appears as "loaded:0".
         */
        public void onLoaded(int platform, Object ad) { events.add("loaded:" + platform); this.ad = ad; }
        public void onTimeout() { events.add("timeout"); }
        public void onAdTimeOver() { events.add("timeover"); }
        public void onLoaded(List<FeedAdReporter> list) { events.add("feed:" + list.size()); }
        public void onViewsRegistered(List<View> list) { events.add("views:" + list.size()); views.addAll(list); }
        public void onClick(View view) { events.add("click"); }
        public void onAdExposed(View view) { events.add("exposed"); }
        /**
         * Keeps both the verify flag and the message; the reward video test expects the user id as
         * the message, giving "reward:true:user-1".
         */
        public void onRewardVerify(boolean verify, String message) { events.add("reward:" + verify + ":" + message); }
        public void onVideoComplete() { events.add("complete"); }
        public void onShow() { events.add("show"); }
        public void onAdStart() { events.add("start"); }
        /**
         * Only the code is recorded; the message is dropped.
         */
        public void onRewardError(int code, String message) { events.add("rewardError:" + code); }
    }

    /**
     * Nulls both static singletons before getInstance, so platforms and app ids set by an earlier
     * test do not carry over. PlatformManagerTest also writes ids through AdManager.getInstance,
     * which is why AdManager is cleared too.
     */
    static PlatformManager freshManager(Application app) {
        PlatformManager.instance = null;
        AdManager.instance = null;
        return PlatformManager.getInstance(app);
    }

    /**
     * Runs every task queued on the main looper. Without it, the posted callbacks would not yet be
     * in the Recorder when the assertions run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PlatformManager pm;
    private Activity activity;
    private FrameLayout content;
    private final Recorder rec = new Recorder();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        pm = freshManager(app);
        AdClubConfig config = new AdClubConfig();
        config.setToutiaoAppId("tt-app");
        pm.initialize(app, config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        // Views added under content are attached to the activity's window; in these tests that
        // attachment is what produces "show" and "exposed".
        activity.setContentView(content);
        idle();
    }

    /**
     * Key 0 holds the ToutiaoAdapter; its per-slot maps are read directly to check that destroy
     * removed an entry.
     */
    private ToutiaoAdapter tt() {
        return (ToutiaoAdapter) pm.platforms.get(0);
    }

    /**
     * Same as PlatformManagerTest's helper, but with the platform fixed to 0.
     */
    private <T extends BaseAdConfig> T code(T params, String adId) {
        params.setPlatform(0);
        params.setAdId(adId);
        return params;
    }

    @Test
    public void bannerHandsOverAToutiaoViewThatReportsShownAndClickedAndDestroyDropsIt() {
        BannerParams params = code(BannerParams.create(), "banner");
        params.setWidth(320);
        AdClubSdk.loadBannerAd(activity, params, rec);
        idle();
        // The delivered view's package shows the banner is the Toutiao SDK's own view class.
        assertEquals("com.bytedance.sdk.openadsdk", rec.views.get(0).getClass().getPackage().getName());
        // "show" only arrives after the view is attached and before the click, which gives the
        // order view, show, click.
        content.addView(rec.views.get(0));
        rec.views.get(0).performClick();
        assertEquals(Arrays.asList("view", "show", "click"), rec.events);
        // Destroy looks up the adapter by platform key and ad id and removes the map entry keyed
        // by that ad id.
        AdClubSdk.destroy(activity, 0, "banner");
        assertFalse(tt().bannerAdapters.containsKey("banner"));
    }

    @Test
    public void expressBannerLoadsShowsClicksAndDestroyDropsIt() {
        TouchPosition params = code(TouchPosition.create(), "express-banner");
        pm.loadExpressBannerAd(activity, params, rec);
        idle();
        content.addView(rec.views.get(0));
        rec.views.get(0).performClick();
        assertEquals(Arrays.asList("view", "show", "click"), rec.events);
        pm.destroy(activity, 0, "express-banner");
        assertFalse(tt().expressBannerAdapters.containsKey("express-banner"));
    }

    @Test
    public void feedDeliversAsManyAdsAsTheQualityAsks() {
        AdConfig2 params = code(AdConfig2.create(), "feed");
        // Quality 2 yields a list of two feed ads, recorded as "feed:2".
        params.setQuality(2);
        pm.loadFeedAd(activity, params, rec);
        idle();
        assertEquals(Arrays.asList("feed:2"), rec.events);
    }

    @Test
    public void expressDeliversViewsThatReportExposure() {
        InterstitialParams params = code(InterstitialParams.create(), "draw");
        // Three views are requested and delivered ("views:3"). Only the first is attached, so
        // exactly one "exposed" follows.
        params.setAdCount(3);
        pm.loadExpressAd(activity, params, rec);
        idle();
        content.addView(rec.views.get(0));
        assertEquals(Arrays.asList("views:3", "exposed"), rec.events);
    }

    @Test
    public void nativeSplashLoadsAndIsShownIntoTheContainer() {
        NativeParams params = code(NativeParams.create(), "splash");
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        params.setContainer(container);
        pm.loadNativeAd(activity, params, rec);
        idle();
        assertEquals(Arrays.asList("loaded:0"), rec.events);
        // Handing the loaded ad back as extra lets isNativeReadyFor find it. As the next two
        // asserts show, that ready check also places the ad into the container and fires "show".
        params.setExtra(rec.ad);
        assertTrue(pm.isNativeReadyFor(activity, params));
        assertEquals(rec.ad, container.getChildAt(0));
        assertEquals(Arrays.asList("loaded:0", "show"), rec.events);
    }

    @Test
    public void interstitialIsReadyAfterLoadShowsOnceAndDestroyDropsIt() {
        AdHolder params = code(AdHolder.create(), "full");
        pm.loadInterstitialAd(activity, params, rec);
        idle();
        // The sequence is "loaded" followed at once by "closed", before any show.
        assertEquals(Arrays.asList("loaded", "closed"), rec.events);
        assertTrue(pm.isInterstitialReadyFor(activity, params));
        assertTrue(pm.showInterstitialFor(activity, params));
        idle();
        assertEquals(Arrays.asList("loaded", "closed", "show", "dismiss"), rec.events);
        // After one show the ad is used up: readiness is false and a second show returns false.
        assertFalse(pm.isInterstitialReadyFor(activity, params));
        assertFalse(pm.showInterstitialFor(activity, params));
        // Reloads before destroying, so destroy is checked against a loaded ad rather than one the
        // show already consumed.
        pm.loadInterstitialAd(activity, params, rec);
        idle();
        pm.destroy(activity, 0, "full");
        assertFalse(pm.isInterstitialReadyFor(activity, params));
    }

    @Test
    public void rewardIsReadyAfterLoadShowsOnceAndDestroyDropsIt() {
        SplashAdManager params = code(SplashAdManager.create(), "inter");
        pm.loadRewardAd(activity, params, rec);
        idle();
        assertEquals(Arrays.asList("loaded", "closed"), rec.events);
        assertTrue(pm.isRewardReadyFor(activity, params));
        assertTrue(pm.showRewardFor(activity, params));
        idle();
        assertEquals(Arrays.asList("loaded", "closed", "show", "dismiss"), rec.events);
        assertFalse(pm.isRewardReadyFor(activity, params));
        pm.loadRewardAd(activity, params, rec);
        idle();
        pm.destroy(activity, 0, "inter");
        assertFalse(pm.isRewardReadyFor(activity, params));
    }

    @Test
    public void rewardVideoVerifiesTheRewardForTheUserAndDestroyDropsIt() {
        SplashParams params = code(SplashParams.create(), "reward");
        // The user id set here comes back as the message of onRewardVerify.
        params.setUserId("user-1");
        pm.loadRewardVideoAd(activity, params, rec);
        idle();
        assertEquals(Arrays.asList("loaded"), rec.events);
        assertTrue(pm.isSplashReadyFor(activity, params));
        pm.showSplashFor(activity, params);
        idle();
        // The full reward video sequence after one show: show, video complete, reward verified for
        // the user, then closed.
        assertEquals(Arrays.asList("loaded", "show", "complete", "reward:true:user-1", "closed"), rec.events);
        assertFalse(pm.isSplashReadyFor(activity, params));
        pm.loadRewardVideoAd(activity, params, rec);
        idle();
        pm.destroy(activity, 0, "reward");
        assertFalse(pm.isSplashReadyFor(activity, params));
    }
}

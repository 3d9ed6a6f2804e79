/*
 * Exercises PlatformManager's initialize and how its load, ready and show calls answer in four
 * cases: a platform that was never configured, a load before init, a slot the platform does not
 * serve, and an empty ad id. Each test starts from freshManager, which clears the PlatformManager
 * and AdManager singletons. Each test also reuses ToutiaoSlotsTest's Recorder, so outcomes are
 * compared as the strings it logs. idle() drains the main looper so that posted callbacks have
 * arrived before the assertions run.
 */
package com.fentalix.inland.sdk.adclub.ads;

import static com.fentalix.inland.sdk.adclub.ads.ToutiaoSlotsTest.freshManager;
import static com.fentalix.inland.sdk.adclub.ads.ToutiaoSlotsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/** PlatformManager's init and its answers to harmless mistakes. */
@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    private Application app;
    private PlatformManager pm;
    private Activity activity;
    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty event
     * list.
     */
    private final ToutiaoSlotsTest.Recorder rec = new ToutiaoSlotsTest.Recorder();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = freshManager(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets only the Toutiao app id, so platform key 0 is the only one created. It idles afterwards
     * so the posted init work finishes before any load.
     */
    private void initToutiao() {
        AdClubConfig config = new AdClubConfig();
        config.setToutiaoAppId("tt-app");
        pm.initialize(app, config);
        idle();
    }

    /**
     * Sets the platform key and ad id on any config type and returns the same object, so it chains
     * straight onto a create() call.
     */
    private static <T extends BaseAdConfig> T on(T params, int platform, String adId) {
        params.setPlatform(platform);
        params.setAdId(adId);
        return params;
    }

    @Test
    public void initializeStartsTheSdkOfEachConfiguredPlatform() throws Exception {
        // Clears the logs so the later scan of the LogUtils tag sees only this test's init
        // message.
        ShadowLog.clear();
        // The stand-ins keep their init in statics, which earlier tests may have set.
        Field gdtAppId = GDTADManager.class.getDeclaredField("appId");
        gdtAppId.setAccessible(true);
        // The GDT app id is reset on its singleton, while the Ks load manager is a static field
        // and is set with a null target. With both cleared, the isInitialized and getLoadManager
        // checks below can only pass because of this initialize.
        gdtAppId.set(GDTADManager.getInstance(), null);
        Field ksLoadManager = KsAdSDK.class.getDeclaredField("loadManager");
        ksLoadManager.setAccessible(true);
        ksLoadManager.set(null, null);
        AdClubConfig config = new AdClubConfig();
        config.setToutiaoAppId("tt-app");
        config.setGdtAppId("gdt-app");
        config.setKsAppId("ks-app");
        config.setMttId("mtt");
        pm.initialize(app, config);
        idle();
        // There is one key per configured id. The casts below show 0 is Toutiao and 4 is Ks. The
        // unsupported-slot test configures only the mtt id and uses key 7, which leaves 1 for GDT.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 4, 7)), pm.platforms.keySet());
        assertTrue(((ToutiaoAdapter) pm.platforms.get(0)).isInitialized(app));
        assertTrue(GDTADManager.getInstance().isInitialized());
        assertTrue(((KsAdapter) pm.platforms.get(4)).isInitialized(app));
        assertNotNull(KsAdSDK.getLoadManager());
        boolean ttInitLogged = false;
        // Scans every entry under the tag; the |= keeps the flag true once a debug entry with the
        // exact message has been found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            ttInitLogged |= item.type == Log.DEBUG && "TT init success".equals(item.msg);
        }
        assertTrue(ttInitLogged);
    }

    @Test
    public void initializeWithoutAnyPlatformThrows() {
        try {
            // A config with no app id at all must throw NullPointerException with this message;
            // fail() catches the case where nothing was thrown.
            pm.initialize(app, new AdClubConfig());
            fail();
        } catch (NullPointerException e) {
            assertEquals("No platforms are set up", e.getMessage());
        }
        // The failed build is not kept: an initialize with an app id sets that platform up.
        initToutiao();
        assertEquals(new HashSet<>(Arrays.asList(0)), pm.platforms.keySet());
    }

    @Test
    public void anUnconfiguredPlatformIsAnError() {
        initToutiao();
        // Neither key 2 nor key 1 was configured here. Both loads answer synchronously, without an
        // idle, with Integer.MIN_VALUE and "platform is error".
        pm.loadBannerAd(activity, on(BannerParams.create(), 2, "b"), rec);
        pm.loadInterstitialAd(activity, on(AdHolder.create(), 1, "i"), rec);
        assertEquals(Arrays.asList("error:" + Integer.MIN_VALUE + ":platform is error",
                "error:" + Integer.MIN_VALUE + ":platform is error"), rec.events);
        // The ready and show queries also answer false for an unconfigured key rather than
        // throwing.
        assertFalse(pm.isInterstitialReadyFor(activity, on(AdHolder.create(), 1, "i")));
        assertFalse(pm.showRewardFor(activity, on(SplashAdManager.create(), 4, "i")));
    }

    @Test
    public void aLoadBeforeInitAsksForInit() {
        // Sets the Toutiao id on AdManager's config without calling initialize, so key 0 is known
        // but not started. Loads then answer Integer.MAX_VALUE with "please init first".
        AdManager.getInstance(app).getConfig().setAppIds("tt-app", null, null, null, null, null, null, null, null, null);
        AdHolder params = on(AdHolder.create(), 0, "full");
        pm.loadInterstitialAd(activity, params, rec);
        pm.loadFeedAd(activity, on(AdConfig2.create(), 0, "feed"), rec);
        assertEquals(Arrays.asList("error:" + Integer.MAX_VALUE + ":please init first",
                "error:" + Integer.MAX_VALUE + ":please init first"), rec.events);
        assertFalse(pm.isInterstitialReadyFor(activity, params));
    }

    @Test
    public void aSlotThePlatformDoesNotServeIsAnsweredAsUnsupported() {
        AdClubConfig config = new AdClubConfig();
        config.setMttId("mtt");
        pm.initialize(app, config);
        // The mtt platform under key 7 serves no reward video, so the load gets one error whose
        // message ends with the unsupported-type text. The banner load passes a null listener and
        // must neither throw nor add an event, which is why exactly one event is expected.
        SplashParams params = on(SplashParams.create(), 7, "r");
        pm.loadRewardVideoAd(activity, params, rec);
        pm.loadBannerAd(activity, on(BannerParams.create(), 7, "b"), null);
        idle();
        assertEquals(1, rec.events.size());
        assertTrue(rec.events.get(0), rec.events.get(0).startsWith("error:" + Integer.MIN_VALUE + ":")
                && rec.events.get(0).endsWith("平台暂不支持该类型广告"));
        assertFalse(pm.isSplashReadyFor(activity, params));
    }

    @Test
    public void anEmptyAdCodeGetsNoFill() {
        initToutiao();
        // An empty ad id still reaches the Toutiao adapter. After idling it yields exactly one
        // error, and the slot never becomes ready.
        AdHolder params = on(AdHolder.create(), 0, "");
        pm.loadInterstitialAd(activity, params, rec);
        idle();
        assertEquals(1, rec.events.size());
        assertTrue(rec.events.get(0), rec.events.get(0).startsWith("error:"));
        assertFalse(pm.isInterstitialReadyFor(activity, params));
    }
}

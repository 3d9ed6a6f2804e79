/*
 * Serves the cloud config and the deep-event rules from a local HttpServer. It checks that
 * OpenApi.refreshCloudConfig stores the config flags in the IAD_CACHE preferences and the rules,
 * with their update time, in IadCache. The same must hold when the main host cannot be resolved
 * and the rules come by GET from ConfigApi's fallback server. The last test loads the rules
 * straight into the cache, feeds events through AdFacade.reportStats, and counts the EventStat log
 * lines for rule 50001 to see it fire exactly once. setUp clears AdStorage and tearDown clears
 * AdHttpClient, so no instance, and no replaced configApi, leaks into the next test.
 */
package com.fentalix.inland.sdk.iad.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fentalix.inland.sdk.iad.internal.OpenApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/** The cloud config refresh and the deep-event rules it brings. */
@RunWith(RobolectricTestRunner.class)
public class DeepEventTest {

    /**
     * Defines one rule, 50001, with one condition on key k1: max_count 2, counting only event
     * 40201, with a rate of 1.5 that the reported price is compared against.
     */
    static final String RULES = "[{\"rule_id\":50001,\"cap_rules\":[[{\"match_type\":2,\"key\":\"k1\",\"max_count\":2,"
            + "\"functions\":[40201],\"rate\":1.5}]]}]";

    private HttpServer server;
    private Context context;
    private IadCache cache;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts are registered before start(), and every flag is true so each stored value can
        // be told from its false default.
        serve("/config/cn", "{\"disable_all\":true,\"enable_lock\":true,\"disable_outapp_scene\":true}");
        serve("/config/pbeventsv2", RULES);
        server.start();
        AdStorage.instance = null;
        context = RuntimeEnvironment.getApplication();
        cache = AdStorage.getInstance(context).getIadCache();
        cache.setConnectionUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Answers 200 with the fixed text for any method.
     */
    private void serve(String path, String answer) {
        server.createContext(path, exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The fallback test swaps configApi on the shared AdHttpClient, so the instance is dropped
        // here.
        AdHttpClient.instance = null;
    }

    @Test
    public void refreshStoresTheCloudConfigAndTheRules() throws Exception {
        OpenApi.getInstance().refreshCloudConfig(context);
        // Polls for about ten seconds at most, until a nonzero update time shows the rules were
        // stored.
        for (int i = 0; i < 1000 && cache.getRulesUpdateTime() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(50001, cache.getDeepEventGroup().get(0).getRuleId());
        // The update time is expected to be the time of this refresh, within one minute.
        assertTrue(System.currentTimeMillis() - cache.getRulesUpdateTime() < 60000);
        // The flags are awaited on their own, as the rules' update time says nothing about whether
        // the flags were written yet.
        for (int i = 0; i < 1000 && !context.getSharedPreferences("IAD_CACHE", 0).contains("DISABLE_ALL"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(context.getSharedPreferences("IAD_CACHE", 0).getBoolean("DISABLE_ALL", false));
        assertTrue(context.getSharedPreferences("IAD_CACHE", 0).getBoolean("IAD_SDK_ENABLE_LOCK", false));
        assertTrue(context.getSharedPreferences("IAD_CACHE", 0).getBoolean("IAD_SDK_DISABLE_OUT_APP_SCENE", false));
    }

    @Test
    public void unresolvableServerFetchesTheRulesFromTheFallbackWithAGet() throws Exception {
        // The fallback answers the rules only to a GET, the method of the first request.
        server.createContext("/fallback/config/pbeventsv2", exchange -> {
            boolean get = "GET".equals(exchange.getRequestMethod());
            byte[] bytes = RULES.getBytes(StandardCharsets.UTF_8);
            // Other methods get 405 with no body, so the rules can only be read through a GET.
            exchange.sendResponseHeaders(get ? 200 : 405, get ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (get) out.write(bytes);
            }
        });
        final String fallback = "http://127.0.0.1:" + server.getAddress().getPort() + "/fallback";
        // The override supplies only the fallback base URL, under which the rules path above is
        // served.
        AdHttpClient.getInstance().configApi = new ConfigApi() {
            @Override
            public String getServerUrl() {
                return fallback;
            }
        };
        // .invalid is a reserved top-level domain that never resolves, which pushes the rules
        // request to the fallback.
        cache.setConnectionUrl("http://ads.invalid");
        OpenApi.getInstance().refreshCloudConfig(context);
        for (int i = 0; i < 1000 && cache.getRulesUpdateTime() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(50001, cache.getDeepEventGroup().get(0).getRuleId());
    }

    private int ruleEvents() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventStat")) {
            // The trailing space keeps ids that merely start with 50001 from counting.
            count += item.msg.startsWith("record id=50001 ") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void ruleFiresOnceWhenItsConditionsAreMet() {
        ArrayList<DeepEventItem> rules = new Gson().fromJson(RULES, new TypeToken<ArrayList<DeepEventItem>>() {
        }.getType());
        // The rules go straight into the cache, with a current update time as a refresh would set.
        cache.setDeepEventGroup(rules);
        cache.setRulesUpdateTime(System.currentTimeMillis());
        HashMap<String, String> cheap = new HashMap<>();
        cheap.put("price", "1.0");
        HashMap<String, String> paid = new HashMap<>();
        paid.put("price", "2.0");

        // A price under the rate counts but does not start the window; another event id does not count.
        AdFacade.reportStats(context, 40201, cheap);
        AdFacade.reportStats(context, 40301, paid);
        // At this point k1 has counted one cheap 40201, priced 1.0 under the 1.5 rate, and the
        // 40301 not at all, so no window is open yet.
        assertFalse(cache.isCounting("k1"));
        // The window starts at the first paid match; the count reaches 2 there and the rule fires.
        AdFacade.reportStats(context, 40201, paid);
        // The paid 40201 opens the window and brings the count to 2, the max_count, so exactly one
        // record line is logged.
        assertEquals(1, ruleEvents());
        assertTrue(cache.isDeepEventSent(50001));
        // After the rule was sent, a further match adds no record line.
        AdFacade.reportStats(context, 40201, paid);
        assertEquals(1, ruleEvents());
    }
}

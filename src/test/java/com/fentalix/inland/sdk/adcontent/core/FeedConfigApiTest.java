/*
 * Runs FeedConfigApi.requestFeedConfig against a local HttpServer that records the request body
 * and replies with the text in answer. setUp binds port 0 so the system picks a free port. It then
 * clears the ConfigManager singleton and points the cache store's connection URL at that server;
 * tearDown stops the server. request() polls until the callback arrives, and the tests check the
 * body that was sent and the code, message and FeedConfig returned.
 */
package com.fentalix.inland.sdk.adcontent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FeedConfigApiTest {

    private HttpServer server;
    private String answer;
    private String requestBody;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply length is the UTF-8 byte count, so the header matches the body even for
        // non-ASCII text.
        server.createContext("/config/feed", exchange -> {
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Cleared so getInstance builds a fresh manager with this test's context, and the URL set
        // below is the one used.
        ConfigManager.instance = null;
        ConfigManager.getInstance(context).getCacheStore()
                .setConnectionUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object[] request() throws InterruptedException {
        // The slots hold code, message and data; a non-null code marks that the callback has run.
        Object[] result = new Object[3];
        new FeedConfigApi().requestFeedConfig(context, "2001", (code, message, data) -> {
            result[0] = code;
            result[1] = message;
            result[2] = data;
        });
        // Polls at most 1000 times at 10 ms, about ten seconds, idling the main looper each round
        // in case the callback is posted there. If the callback never runs, all three slots stay
        // null and the asserts fail.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void requestCarriesUnitIdAndAnswersFeedConfig() throws Exception {
        answer = "{\"interstitial_ad_interval\":3,\"interstitial_unit_id\":\"u9\",\"platform\":4,\"video_id\":\"88\"}";
        Object[] result = request();

        // The request body is a JSON object carrying only unit_id.
        assertEquals("{\"unit_id\":\"2001\"}", requestBody);
        // Code 0 marks success, and each snake_case key in the answer lands in the matching
        // FeedConfig getter.
        assertEquals(0, result[0]);
        FeedConfig config = (FeedConfig) result[2];
        assertEquals(3, config.getInterstitialAdInterval());
        assertEquals("u9", config.getInterstitialUnitId());
        assertEquals(4, config.getPlatform());
        assertEquals("88", config.getVideoId());
    }

    @Test
    public void bodyThatIsNotJsonGivesParseError() throws Exception {
        answer = "not json";
        Object[] result = request();

        // A body that is not JSON gives -991002, the message "json_error: " followed by the raw
        // body, and null data.
        assertEquals(-991002, result[0]);
        assertEquals("json_error: not json", result[1]);
        assertNull(result[2]);
    }
}

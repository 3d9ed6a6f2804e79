/*
 * Checks that ReportManager's three report calls each emit one log entry under the AutoSender tag,
 * in call order. Each message is expected to begin with "send id=", the action id and a time
 * field. It must also contain every parameter as key=value. assertSent checks this without fixing
 * the time value or the order of the parameters.
 */
package com.fentalix.inland.sdk.adcontent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    /**
     * Uses the message itself as the failure text, so a failing assert shows what was actually
     * sent.
     */
    private static void assertSent(String msg, String action, String... params) {
        assertTrue(msg, msg.startsWith("send id=" + action + " time="));
        for (String param : params) {
            assertTrue(msg, msg.contains(param));
        }
    }

    @Test
    public void reportsReachStatServiceWithActionAndParams() {
        Context context = RuntimeEnvironment.getApplication();
        ReportManager.getInstance().reportContentPage(context, "11", 2, 3);
        ReportManager.getInstance().reportUnitExposure(context, "12", 4);
        ReportManager.getInstance().reportUnitClick(context, "13", 5);

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("AutoSender");
        assertEquals(3, sent.size());
        assertSent(sent.get(0).msg, "30009", "unit_id=11", "platform=2", "page=3");
        // The exposure and click reports carry only unit_id and platform; only the content page
        // report adds a page.
        assertSent(sent.get(1).msg, "30008", "unit_id=12", "platform=4");
        assertSent(sent.get(2).msg, "30007", "unit_id=13", "platform=5");
    }
}

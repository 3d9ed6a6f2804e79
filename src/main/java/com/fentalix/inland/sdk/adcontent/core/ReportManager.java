/*
 * Reports content-page, unit-exposure and unit-click events through one shared instance. Each
 * public method builds its parameters with ReportParams and passes them, with a fixed action code,
 * to report. report sends the same action and map to both AdFacade.reportStats and
 * AutoSender.send.
 */
package com.fentalix.inland.sdk.adcontent.core;

import android.content.Context;

import com.fentalix.inland.sdk.iad.ads.AdFacade;

import java.util.HashMap;

import analytics.event.upload.auto.AutoSender;

public class ReportManager {

    public static volatile ReportManager instance;

    /**
     * Created on demand using double-checked locking, and the volatile field makes the finished
     * instance visible to other threads.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both sinks receive the same HashMap instance, and AutoSender also receives the current
     * wall-clock time in milliseconds.
     */
    private void report(Context context, int action, HashMap<String, String> params) {
        AdFacade.reportStats(context, action, params);
        AutoSender.send(context, action, System.currentTimeMillis(), params);
    }

    /**
     * @param unitId   广告位ID
     * @param platform 渠道
     * @param page     页数
     */
    public void reportContentPage(Context context, String unitId, int platform, int page) {
        // Action 30009. For example, unit "u1", platform 2 and page 3 send {unit_id=u1,
        // platform=2, page=3}.
        report(context, 30009, ReportParams.buildPageParams(unitId, platform, page));
    }

    /**
     * @param unitId   广告位ID
     * @param platform 渠道
     */
    public void reportUnitExposure(Context context, String unitId, int platform) {
        report(context, 30008, ReportParams.buildUnitParams(unitId, platform));
    }

    /**
     * @param unitId   广告位ID
     * @param platform 渠道
     */
    public void reportUnitClick(Context context, String unitId, int platform) {
        report(context, 30007, ReportParams.buildUnitClickParams(unitId, platform));
    }

}

/*
 * Builds the string maps attached to report events. Every value goes through String.valueOf, so
 * ints become decimal strings and a null unitId becomes the text "null".
 */
package com.fentalix.inland.sdk.adcontent.core;

import java.util.HashMap;

public class ReportParams {

    /**
     * For example, ("u1", 2, 3) gives {unit_id=u1, platform=2, page=3}, with a new map returned on
     * each call.
     */
    public static HashMap<String, String> buildPageParams(String unitId, int platform, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("unit_id", String.valueOf(unitId));
        params.put("platform", String.valueOf(platform));
        params.put("page", String.valueOf(page));
        return params;
    }

    public static HashMap<String, String> buildUnitParams(String unitId, int platform) {
        HashMap<String, String> params = new HashMap<>();
        params.put("unit_id", String.valueOf(unitId));
        params.put("platform", String.valueOf(platform));
        return params;
    }

    /**
     * Produces the same keys and values as buildUnitParams, so a click differs from an exposure
     * only by the action code ReportManager pairs it with.
     */
    public static HashMap<String, String> buildUnitClickParams(String unitId, int platform) {
        HashMap<String, String> params = new HashMap<>();
        params.put("unit_id", String.valueOf(unitId));
        params.put("platform", String.valueOf(platform));
        return params;
    }

}

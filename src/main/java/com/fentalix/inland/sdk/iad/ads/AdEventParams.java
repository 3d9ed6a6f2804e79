/*
 * Static builders for report parameter maps. Most start from buildAdParams, which sets round,
 * unit_id, platform, ad_type and ad_id, and then add code, msg, price, personal or inmobi. The
 * short forms start from buildExEventParams, which sets only unit_id. Every call returns a new
 * HashMap that the caller may change freely.
 */
package com.fentalix.inland.sdk.iad.ads;

import java.util.HashMap;

/**
 * Builds the params of AdReporter's events. Callers pass the group round, the unit id, the
 * platform, the ad type code and the platform ad id; the deep-event rules read the keys
 * price, unit_id, platform, ad_id and ad_type.
 */
public class AdEventParams {

    private static HashMap<String, String> buildAdParams(int round, String unitId, int platform, int adType, String adId) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are stored as decimal strings; for example, round 2, platform 1 and adType 3
        // become "2", "1" and "3".
        params.put("round", String.valueOf(round));
        params.put("unit_id", unitId);
        params.put("platform", String.valueOf(platform));
        params.put("ad_type", String.valueOf(adType));
        // A null unitId or adId is stored as a null value, which HashMap accepts.
        params.put("ad_id", adId);
        return params;
    }

    /**
     * A null price or personal leaves its key out rather than writing "null". For example, price
     * 1.5f with personal null gives price "1.5" and no personal key.
     */
    private static HashMap<String, String> buildPriceParams(HashMap<String, String> params, Float price, Boolean personal) {
        if (price != null) {
            params.put("price", String.valueOf(price));
        }
        if (personal != null) {
            params.put("personal", String.valueOf(personal));
        }
        return params;
    }

    /**
     * code and msg are added on top of the five base keys; a null msg is stored as a null value.
     */
    public static HashMap<String, String> buildFillParams(int round, String unitId, int platform, int adType, String adId, int code, String msg) {
        HashMap<String, String> params = buildAdParams(round, unitId, platform, adType, adId);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        return params;
    }

    public static HashMap<String, String> buildPriceParams(int round, String unitId, int platform, int adType, String adId, Float price) {
        // personal is passed as null, so this map never has a personal key.
        return buildPriceParams(buildAdParams(round, unitId, platform, adType, adId), price, null);
    }

    public static HashMap<String, String> buildCallbackParams(int round, String unitId, int platform, int adType, String adId, Float price, boolean personal) {
        return buildPriceParams(buildAdParams(round, unitId, platform, adType, adId), price, personal);
    }

    /**
     * Builds exactly the same map as buildCallbackParams.
     */
    public static HashMap<String, String> buildDrawParams(int round, String unitId, int platform, int adType, String adId, Float price, boolean personal) {
        return buildPriceParams(buildAdParams(round, unitId, platform, adType, adId), price, personal);
    }

    public static HashMap<String, String> buildRequestParams(int round, String unitId, int platform, int adType, String adId, String msg) {
        HashMap<String, String> params = buildAdParams(round, unitId, platform, adType, adId);
        params.put("msg", msg);
        return params;
    }

    public static HashMap<String, String> buildStatusParams(int round, String unitId, int platform, int adType, String adId, boolean personal) {
        // price is passed as null, so this map has personal but never price.
        return buildPriceParams(buildAdParams(round, unitId, platform, adType, adId), null, personal);
    }

    public static HashMap<String, String> buildBoolParams(boolean inmobi, String unitId, int platform, int adType, String adId) {
        // round is fixed at 0 here, and the flag is written under the key inmobi as "true" or
        // "false".
        HashMap<String, String> params = buildAdParams(0, unitId, platform, adType, adId);
        params.put("inmobi", String.valueOf(inmobi));
        return params;
    }

    public static HashMap<String, String> buildSizeTagParams(String unitId, int platform, int adType, String adId) {
        // Same keys as buildAdParams, with round fixed at 0.
        return buildAdParams(0, unitId, platform, adType, adId);
    }

    public static HashMap<String, String> buildPromoParams(String unitId, int platform, int adType) {
        // Has no round or ad_id key, unlike the builders above.
        HashMap<String, String> params = buildExEventParams(unitId);
        params.put("platform", String.valueOf(platform));
        params.put("ad_type", String.valueOf(adType));
        return params;
    }

    public static HashMap<String, String> buildErrorParams(String unitId, int code, String msg) {
        HashMap<String, String> params = buildExEventParams(unitId);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        return params;
    }

    public static HashMap<String, String> buildPairParams(String unitId, String msg) {
        HashMap<String, String> params = buildExEventParams(unitId);
        params.put("msg", msg);
        return params;
    }

    /**
     * Base of the short builders; unit_id is its only key.
     */
    public static HashMap<String, String> buildExEventParams(String unitId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("unit_id", unitId);
        return params;
    }

    public static HashMap<String, String> buildStringParams(String unitId) {
        // Returns only unit_id, the same map as buildExEventParams; buildNameParams below does the
        // same.
        return buildExEventParams(unitId);
    }

    public static HashMap<String, String> buildNameParams(String unitId) {
        return buildExEventParams(unitId);
    }
}

package com.fentalix.inland.sdk.adcontent.core;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RequestJsonBuilder {

    public static String buildRequestJson(String unitId) {
        String requestJson = null;

        // A null or empty unitId returns null, not an empty JSON object.
        if (TextUtils.isEmpty(unitId)) {
            return requestJson;
        }

        FeedRequest feedRequest = new FeedRequest();
        feedRequest.setUnitId(unitId);

        Gson gson = new Gson();
        requestJson = gson.toJson(feedRequest);

        return requestJson;
    }
}

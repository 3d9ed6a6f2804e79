package com.fentalix.inland.sdk.adcontent.core;

import android.text.TextUtils;

import com.google.gson.Gson;

public class RequestJsonBuilder {

    public static String buildRequestJson(String productId) {
        String requestJson = null;

        // A null or empty productId returns null, not an empty JSON object.
        if (TextUtils.isEmpty(productId)) {
            return requestJson;
        }

        FeedRequest feedRequest = new FeedRequest();
        feedRequest.setUnitId(productId);

        Gson gson = new Gson();
        requestJson = gson.toJson(feedRequest);

        return requestJson;
    }
}

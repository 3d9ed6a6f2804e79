/*
 * Fetches the ad group configuration for an ad slot by posting a JSON body, built from the slot
 * id, to the "/ad/group" path of the connection URL held in AdStorage's cache. fetchAdGroup only
 * checks that the reply parses into AdGroupConfig and then stores the raw text for the slot
 * through cacheAdConfig. requestAdConfig hands the parsed object, or an error code, to the
 * caller's callback. When the failure description reports a hostname lookup failure, both methods
 * report an event and then retry once against the fixed host from getBaseUrl.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fentalix.inland.sdk.adcontent.core.RequestJsonBuilder;
import sdk.base.hm.http.callback.ResultCallback;
import sdk.base.open.HttpHelper;

import java.util.HashMap;

public class AdConfigFetcher extends HttpHelper {

    /**
     * Fallback host, used only after a hostname lookup failure; the primary host comes from
     * getServerUrl.
     */
    public String getBaseUrl() {
        return "https://203.0.113.10";
    }

    /**
     * Primary host, read from the cached connection URL on each call, so a changed cache value
     * takes effect on the next request.
     */
    public String getServerUrl(Context context) {
        return AdStorage.getInstance(context).getIadCache().getConnectionUrl();
    }


    public void fetchAdGroup(final Context context, final String adSlotId) {
        String baseUrl = getServerUrl(context) + "/ad/group";
        final String body = RequestJsonBuilder.buildRequestJson(adSlotId);
        postSimplify(context, baseUrl, body, new ResultCallback<String>() {
            // The retry passes this same callback object back to postSimplify, so the flag is
            // shared by the first attempt and the retry, and at most one retry happens.
            private boolean retried = false;

            @Override
            public void onResult(int resultCode, String desc, String data) {
                // Setting null to empty lets the contains check below run without a null test.
                if (desc == null) desc = "";

                if (resultCode == 0 && !TextUtils.isEmpty(data)) {
                    // The parse only validates the reply; a syntax error or a null result leaves
                    // the cache untouched. Any other failure, or a second lookup failure, is
                    // dropped without notice.
                    try {
                        AdGroupConfig config = null;
                        try {
                            config = new Gson().fromJson(data, AdGroupConfig.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (config == null) {
                            return;
                        }
                    } catch (Throwable throwable) {
                        return;
                    }

                    // Stores the raw reply text, not the parsed object, so whoever reads the cache
                    // must parse it again.
                    cacheAdConfig(context, adSlotId, data);
                } else if (desc.contains("No address associated with hostname") && !retried && context != null) {
                    // DNS failure: retry once against the fallback host
                    String baseUrl = getBaseUrl() + "/ad/group";
                    retried = true;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", "/ad/group");
                    params.put("unit_id", adSlotId);
                    // Unlike the report in requestAdConfig, this one marks the request as a
                    // preload.
                    params.put("preload", "1");
                    AdReporter.getInstance().reportMapEvent(context, params);
                    postSimplify(context, baseUrl, body, this);
                }
            }
        });
    }

    /**
     * Overwrites any text already stored for the slot; AdConfigStore builds the key.
     */
    public void cacheAdConfig(Context context, String adSlotId, String data) {
        AdStorage.getInstance(context).getAdConfigStore().setAdConfig(adSlotId, data);
    }



    /**
     * The callback gets the server's code with the parsed config on success, -991002 when the
     * reply can't be parsed, and the server's code and desc on any other failure.
     */
    public void requestAdConfig(final Context context, final String adSlotId, final ResultCallback<AdGroupConfig> callback) {
        final String baseUrl = getServerUrl(context) + "/ad/group";
        final String body = RequestJsonBuilder.buildRequestJson(adSlotId);
        postSimplify(context, baseUrl, body, new ResultCallback<String>() {
            private boolean retried = false;

            @Override
            public void onResult(int resultCode, String desc, String data) {
                // With no callback there is nobody to answer, so the reply is ignored.
                if (callback == null) {
                    return;
                }

                if (desc == null) desc = "";

                if (resultCode == 0 && !TextUtils.isEmpty(data)) {
                    // Default message for a null parse result or an unexpected throwable; a syntax
                    // error replaces it with the json_error prefix, and both carry the raw reply.
                    String errorMsg = "parsing_error: " + data;
                    AdGroupConfig config = null;
                    try {
                        config = new Gson().fromJson(data, AdGroupConfig.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        errorMsg = "json_error: " + data;
                    } catch (Throwable throwable) {
                        callback.onResult(-991002, errorMsg, null);
                        return;
                    }

                    // Gson returns null for an empty JSON document, and a caught syntax error also
                    // leaves config null, so both cases end here with -991002.
                    if (config == null) {
                        callback.onResult(-991002, errorMsg, null);

                    } else {
                        callback.onResult(resultCode, desc, config);

                    }
                } else if (desc.contains("No address associated with hostname") && !retried) {
                    // DNS failure: retry once against the fallback host
                    if (context != null) {
                        String baseUrl = getBaseUrl() + "/ad/group";
                        retried = true;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("url", "/ad/group");
                        params.put("unit_id", adSlotId);
                        AdReporter.getInstance().reportMapEvent(context, params);
                        postSimplify(context, baseUrl, body, this);
                    }
                } else {
                    // Also reached on a second hostname failure, because retried is then true.
                    callback.onResult(resultCode, desc, null);
                }
            }
        });
    }
}

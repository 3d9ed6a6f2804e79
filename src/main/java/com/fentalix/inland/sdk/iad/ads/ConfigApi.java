/*
 * Fetches two remote configurations from the cached connection URL and turns the response text
 * into typed objects with Gson. Each fetch wraps the caller's callback in a string callback. On
 * success the wrapper parses the body. When parsing yields nothing it reports -991002 with the raw
 * body, and it passes other failures straight through. When the failure message says the host name
 * could not be resolved, the wrapper retries once against the fixed server URL and passes itself
 * as the callback, so its retried flag blocks a second retry.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import sdk.base.hm.http.callback.ResultCallback;
import sdk.base.open.HttpHelper;

public class ConfigApi extends HttpHelper {

    /**
     * Fixed host that is used only after a host-name resolution failure.
     */
    public String getServerUrl() {
        return "https://203.0.113.10";
    }

    public String getConnectionUrl(Context context) {
        return AdStorage.getInstance(context).getIadCache().getConnectionUrl();
    }

    public void fetchConfig(Context context, final ResultCallback<LockConfig> callback) {
        String url = getConnectionUrl(context) + "/config/cn";
        post(context, url, new ResultCallback<String>() {

            // Per-request flag. The wrapper passes itself to the retry, so this flag carries over
            // into the second response and limits the retry to one.
            private boolean retried = false;

            @Override
            public void onResult(int code, String message, String response) {
                if (callback == null) {
                    return;
                }
                // Normalised so the contains check below cannot throw on a null message.
                message = message == null ? "" : message;
                if (code == 0
                        && !TextUtils.isEmpty(response)) {
                    // Default error text, kept when Gson returns null without throwing, for
                    // example for a body that is the JSON literal null.
                    String errMessage = "parsing_error: " + response;
                    LockConfig config = null;
                    try {
                        config = new Gson().fromJson(response, LockConfig.class);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        errMessage = "json_error: " + response;
                    }
                    if (config == null) {
                        // Parsing failed or gave null, so the caller gets -991002 with the body
                        // and a null object, never a partial one.
                        callback.onResult(-991002, errMessage, null);
                        return;
                    }
                    callback.onResult(code, message, config);
                } else {
                    // retry once against the fallback server when the host cannot be resolved
                    if (message.contains("No address associated with hostname") && !retried) {
                        // With a null context no retry is made, and the caller gets no callback
                        // for this failure.
                        if (context != null) {
                            retried = true;
                            String url = getServerUrl() + "/config/cn";
                            post(context, url, this);
                        }
                    } else {
                        // Reached for a non-zero code, for code 0 with an empty body, or for a
                        // second resolution failure; the caller gets the original code and message
                        // with null data.
                        callback.onResult(code, message, null);
                    }
                }
            }
        });
    }

    /**
     * Follows the same flow as fetchConfig but uses GET and a list result; a body of "[]" succeeds
     * with an empty list.
     */
    public void fetchPbEvents(Context context, final ResultCallback<ArrayList<DeepEventItem>> callback) {
        String url = getConnectionUrl(context) + "/config/pbeventsv2";
        get(context, url, new ResultCallback<String>() {

            private boolean retried = false;

            @Override
            public void onResult(int code, String message, String response) {
                if (callback == null) {
                    return;
                }
                message = message == null ? "" : message;
                if (code == 0
                        && !TextUtils.isEmpty(response)) {
                    String errMessage = "parsing_error: " + response;
                    ArrayList<DeepEventItem> events = null;
                    try {
                        // The TypeToken keeps the generic element type, so the array becomes
                        // DeepEventItem objects rather than maps.
                        events = new Gson().fromJson(response, new TypeToken<ArrayList<DeepEventItem>>() {
                        }.getType());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        errMessage = "json_error: " + response;
                    }
                    if (events == null) {
                        callback.onResult(-991002, errMessage, null);
                        return;
                    }
                    callback.onResult(code, message, events);
                } else {
                    // retry once against the fallback server when the host cannot be resolved
                    if (message.contains("No address associated with hostname") && !retried) {
                        if (context != null) {
                            retried = true;
                            String url = getServerUrl() + "/config/pbeventsv2";
                            get(context, url, this);
                        }
                    } else {
                        callback.onResult(code, message, null);
                    }
                }
            }
        });
    }
}

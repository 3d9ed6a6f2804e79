/*
 * Posts a feed-config request for an ad unit and returns the parsed FeedConfig through a
 * ResultCallback. The URL is built from the connection URL cached in CacheStore. If host
 * resolution fails, the same request body is posted once more to the fixed base URL.
 */
package com.fentalix.inland.sdk.adcontent.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import sdk.base.hm.http.callback.ResultCallback;
import sdk.base.open.HttpHelper;

public class FeedConfigApi extends HttpHelper {

    public String getBaseUrl() {
        return "https://203.0.113.1";
    }

    public String getConnectionUrl(Context context) {
        return ConfigManager.getInstance(context).getCacheStore().getConnectionUrl();
    }

    /**
     *
     * @param unitId  广告位ID
     * @param callback 回调
     */
    public void requestFeedConfig(Context context, String unitId, final ResultCallback<FeedConfig> callback){
        // RequestJsonBuilder returns null for a null or empty unitId, and in that case the post
        // carries a null body.
        String url = getConnectionUrl(context) + "/config/feed";
        String reqJson = RequestJsonBuilder.buildRequestJson(unitId);
        post(context, url, reqJson, new ResultCallback<String>() {
            // The flag lives on the callback object, which is reused for the retry, so it limits
            // the fallback to one attempt and sends a second failure to the final else.
            public boolean retried = false;
            @Override
            public void onResult(int code, String message, String data) {
                // With no callback, the response is dropped and no retry is made.
                if (callback == null) {
                    return;
                }
                // Set to an empty string so the contains check below cannot throw on a null
                // message.
                if (message == null) {
                    message = "";
                }

                // Only code 0 with non-empty data is parsed. Code 0 with empty data is delivered
                // as (0, message, null) unless the message matches the host-resolution text.
                if (code == 0 && !TextUtils.isEmpty(data)) {
                    String tips = "parsing_error: " + data;
                    FeedConfig responseEntity = null;
                    try {
                        responseEntity = new Gson().fromJson(data, FeedConfig.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tips = "json_error: " + data;
                    }
                    // A Gson exception and a null result (for example the data "null") are both
                    // reported as -991002, and the message prefix, json_error or parsing_error,
                    // tells which case occurred.
                    if (responseEntity == null) {
                        callback.onResult(-991002, tips, null);
                        return;
                    }

                    callback.onResult(code, message, responseEntity);
                }else
                if(message.contains("No address associated with hostname")
                        &&!retried)
                {
                    // 域名解析失败时改用备用地址重试一次
                    if(context!=null){
                        retried = true;
                        String url = getBaseUrl() + "/config/feed";
                        post(context, url, reqJson, this);
                    }
                }  else {
                    callback.onResult(code, message, null);
                }
            }
        });
    }

}

package com.fentalix.inland.sdk.adcontent.core;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.base.hm.storage.BasePreferences;

/**
 * Stores SDK-wide settings (app id, outer id, connection URL and custom user id) as strings in the
 * IAD_CONTENT_CACHE preference file, using the get and put helpers that BasePreferences provides.
 */
public class CacheStore extends BasePreferences {

    public CacheStore(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String getPreferenceName() {
        return "IAD_CONTENT_CACHE";
    }

    /**
     * The Baidu app id, written by OpenApi.init and passed to CpuAdView.
     */
    public String getAppId() {
        return getString("DU_APP_ID");
    }

    public void setAppId(String appId) {
        putString("DU_APP_ID", appId);
    }


    /**
     * Outer id, stored under DU_OUTER_ID next to the app id.
     */
    public String getOuterId() {
        return getString("DU_OUTER_ID");
    }

    public void setOuterId(String outerId){
        putString("DU_OUTER_ID", outerId);
    }

    public String getConnectionUrl() {
        return getString("CONTENT_SDK_CONNECTION_URL");
    }

    public void setConnectionUrl(String url) {
        putString("CONTENT_SDK_CONNECTION_URL", url);
    }

    public String getCustomUserId() {
        return getString("CUSTOM_USER_ID");
    }

    public void setCustomUserId(String customUserId) {
        putString("CUSTOM_USER_ID", customUserId);
    }
}

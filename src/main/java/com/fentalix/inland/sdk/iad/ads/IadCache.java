/*
 * Persists SDK state in the IAD_CACHE preference store under fixed keys. The state covers the
 * server base URL, first-open data, a JSON-encoded deep event list with its update time, and
 * several feature flags. Per-event entries append an id or key to a fixed prefix, so each event
 * gets its own counter, sent flag or start time.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import sdk.base.hm.storage.BasePreferences;

public class IadCache extends BasePreferences {

    public IadCache(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String getPreferenceName() {
        return "IAD_CACHE";
    }

    public String getConnectionUrl() {
        return getString("AD_SDK_CONNECTION_URL");
    }

    public void setConnectionUrl(String url) {
        putString("AD_SDK_CONNECTION_URL", url);
    }

    public long getFirstOpenTime() {
        // 0 means no first-open time has been stored.
        return getLong("FIRST_OPEN_TIME", 0L);
    }

    public void setFirstOpenTime(long time) {
        putLong("FIRST_OPEN_TIME", time);
    }

    public boolean isFirstOpen() {
        // Reads as true until setFirstOpen stores a value.
        return getBoolean("FIRST_OPEN", true);
    }

    public void setFirstOpen(boolean firstOpen) {
        putBoolean("FIRST_OPEN", firstOpen);
    }

    public void setDeepEventGroup(ArrayList<DeepEventItem> group) {
        String json = new Gson().toJson(group);
        putString("IAD_DEEP_EVENT_GROUP", json);
    }

    public ArrayList<DeepEventItem> getDeepEventGroup() {
        // A missing or empty string reads as null rather than an empty list, so callers must check
        // for null. A stored empty list is written as "[]" and comes back as an empty list.
        String json = getString("IAD_DEEP_EVENT_GROUP", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<DeepEventItem>>() {
        }.getType());
    }

    public long getRulesUpdateTime() {
        return getLong("IAD_DEEP_EVENT_UPDATE_TIME", 0L);
    }

    public void setRulesUpdateTime(long time) {
        putLong("IAD_DEEP_EVENT_UPDATE_TIME", time);
    }

    /**
     * A key counts toward its rule once its counting window has started.
     */
    public boolean isCounting(String key) {
        // The stored value is a start time in milliseconds; 0, the default for an absent key,
        // means not started.
        return getLong("IAD_AD_DEEP_EVENT_START_" + key, 0L) > 0;
    }

    public void startCounting(String key) {
        // Each call moves the start to the current time, so calling it again restarts the window.
        putLong("IAD_AD_DEEP_EVENT_START_" + key, System.currentTimeMillis());
    }

    public void setDeepEventSent(int eventId) {
        String key = "IAD_SEND_DEEP_EVENT_" + eventId;
        putBoolean(key, true);
    }

    public boolean isDeepEventSent(int eventId) {
        String key = "IAD_SEND_DEEP_EVENT_" + eventId;
        return getBoolean(key, false);
    }

    public void setRUCheckEnabled(boolean enabled) {
        putBoolean("IAD_SDK_ENABLE_R_U_CHECK", enabled);
    }

    public void setOutAppSceneDisabled(Boolean disabled) {
        // A null Boolean is stored as false.
        putBoolean("IAD_SDK_DISABLE_OUT_APP_SCENE", disabled != null && disabled);
    }

    public void setInAppSceneDisabled(boolean disabled) {
        putBoolean("IAD_SDK_DISABLE_IN_APP_SCENE", disabled);
    }

    public void setAllDisabled(boolean allDisabled) {
        putBoolean("DISABLE_ALL", allDisabled);
    }

    public boolean isMoreThanPriceByIds(String appIds) {
        // The ids string is appended with no separator, so the same ids in another order or format
        // form a different key.
        String key = "IAD_MORE_THAN_PRICE_BY_IDS" + appIds;
        return getBoolean(key, false);
    }

    public void setMoreThanPriceByIds(String appIds) {
        String key = "IAD_MORE_THAN_PRICE_BY_IDS" + appIds;
        putBoolean(key, true);
    }

    public void setClosedBdNews(boolean isClosedBdNews) {
        putBoolean("IS_CLOSED_BD_NEWS", isClosedBdNews);
    }

    public void incrementAdDeepEventNumber(String eventId) {
        // Starts from 0 for an unseen id; for example, two calls on a new id store 2.
        int number = getAdDeepEventNumber(eventId);
        number++;
        String key = "IAD_AD_DEEP_EVENT_NUMBER_" + eventId;
        putInt(key, number);
    }

    public int getAdDeepEventNumber(String eventId) {
        String key = "IAD_AD_DEEP_EVENT_NUMBER_" + eventId;
        return getInt(key, 0);
    }

    public void setLockEnabled(boolean lockEnabled) {
        putBoolean("IAD_SDK_ENABLE_LOCK", lockEnabled);
    }
}

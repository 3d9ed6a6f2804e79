/*
 * Reads two keys from the preference file IAD_CONFIG; with nothing stored, isFirstLaunch answers
 * true and getFirstLaunchTime answers 0, so a fresh install reads as a first launch with no time
 * set.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.base.hm.storage.BasePreferences;

/**
 * First-launch state kept by the host side; iad only reads it.
 */
public class ConfigStore extends BasePreferences {

    public ConfigStore(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String getPreferenceName() {
        return "IAD_CONFIG";
    }

    public boolean isFirstLaunch() {
        return getBoolean("FIRST_LAUNCH", true);
    }

    public long getFirstLaunchTime() {
        return getLong("FIRST_LAUNCH_TIME", 0L);
    }
}

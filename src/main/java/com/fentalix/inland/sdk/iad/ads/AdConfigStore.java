/*
 * Keeps ad configuration text in a preference file named IAD_AD_CONFIG. Each slot's group config
 * is stored under AD_ plus the slot id, and its splash config under SPLASH_ plus the slot id. One
 * boolean records whether the config has been initialised.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import sdk.base.hm.storage.BasePreferences;

public class AdConfigStore extends BasePreferences {

    public AdConfigStore(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String getPreferenceName() {
        return "IAD_AD_CONFIG";
    }

    public String getAdConfig(String adSlotId) {
        // Returns an empty string when nothing is stored for the slot, which callers test with
        // TextUtils.isEmpty.
        return getString("AD_" + adSlotId, "");
    }

    public void setAdConfig(String adSlotId, String configText) {
        putString("AD_" + adSlotId, configText);
    }

    public void setInitAdConfig(boolean init) {
        putBoolean("INIT_AD_CONFIG", init);
    }

    public boolean isInitAdConfig() {
        return getBoolean("INIT_AD_CONFIG");
    }

    public String getSplashConfig(String adSlotId) {
        return getString("SPLASH_" + adSlotId, "");
    }

    public void setSplashConfig(String adSlotId, String configText) {
        putString("SPLASH_" + adSlotId, configText);
    }
}

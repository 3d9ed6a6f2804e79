/*
 * Maps a JSON settings object onto fields through Gson's @SerializedName keys, with one getter per
 * field. The class has a no-argument constructor, so Gson runs the field initializers, and a key
 * missing from the JSON leaves false, zero or null. The two Boolean fields are boxed and can stay
 * null, so callers can tell an absent key from an explicit false.
 */
package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LockConfig {

    @SerializedName("disable_all")
    public boolean disableAll = false;

    @SerializedName("disable_lock_setting")
    public boolean disableLockSetting = false;

    @SerializedName("enable_custom_lock")
    public boolean enableCustomLock = false;

    /**
     * Null here means the key was absent, which is distinct from false.
     */
    @SerializedName("enable_lock_battery")
    public Boolean enableLockBattery;

    @SerializedName("enable_lock")
    public boolean enableLock = false;

    @SerializedName("lock_protect_time")
    public long lockProtectTime;

    @SerializedName("lock_interval_time")
    public long lockIntervalTime;

    @SerializedName("lock_order")
    public List<Integer> lockOrder;

    @SerializedName("is_closed_bd_ad")
    public boolean closedBdAd = false;

    @SerializedName("disable_inapp_scene")
    public boolean disableInappScene = false;

    @SerializedName("disable_outapp_scene")
    public Boolean disableOutappScene = null;

    @SerializedName("inmobi_rate")
    public List<InmobiRateConfig> inmobiRates;

    @SerializedName("unlock_ad_enable")
    public boolean unlockAdEnable;

    @SerializedName("unlock_ad_interval_count")
    public int unlockAdIntervalCount;

    /**
     * Gson fills this from a JSON array of numbers and leaves it null when the key is absent.
     */
    @SerializedName("unlock_ad_types")
    public int[] unlockAdTypes;

    @SerializedName("open_real_user")
    public boolean openRealUser = false;

    public List<InmobiRateConfig> getInmobiRates() {
        return inmobiRates;
    }

    public int getUnlockAdIntervalCount() {
        return unlockAdIntervalCount;
    }

    public int[] getUnlockAdTypes() {
        return unlockAdTypes;
    }

    public long getLockIntervalTime() {
        return lockIntervalTime;
    }

    public List<Integer> getLockOrder() {
        return lockOrder;
    }

    public long getLockProtectTime() {
        return lockProtectTime;
    }

    public boolean isClosedBdAd() {
        return closedBdAd;
    }

    public boolean isDisableAll() {
        return disableAll;
    }

    public boolean isDisableInappScene() {
        return disableInappScene;
    }

    public boolean isDisableLockSetting() {
        return disableLockSetting;
    }

    public Boolean getDisableOutappScene() {
        return disableOutappScene;
    }

    public boolean isEnableCustomLock() {
        return enableCustomLock;
    }

    public Boolean getEnableLockBattery() {
        return enableLockBattery;
    }

    public boolean isEnableLock() {
        return enableLock;
    }

    public boolean isOpenRealUser() {
        return openRealUser;
    }

    public boolean isUnlockAdEnable() {
        return unlockAdEnable;
    }
}

/*
 * Every field is public and has only a getter, so callers fill it by assigning fields directly. No
 * value is checked or given a default, and any field left unassigned reads as null.
 */
package com.fentalix.inland.sdk.iad.ads;

/**
 * The host's init config: the platform ids, a title and description, and the ad server address.
 */
public class AdMetadata {
    public String title;
    public String description;
    public String serverUrl;
    // the GDT app id, as adclub's PlatformConfig.getAppId names it
    public String appId;
    /**
     * The ids below are independent fields, and no getter falls back to another one. An unset id
     * therefore returns null even when appId is set.
     */
    public String toutiaoAppId;
    public String duAppId;
    public String duId;
    public String gdtId;
    public String ksAppId;
    public String ksId;
    public String mintegralAppId;
    public String mttId;
    public String inmobiAppId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    public String getDuAppId() {
        return duAppId;
    }

    public String getDuId() {
        return duId;
    }

    public String getGdtId() {
        return gdtId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public String getKsId() {
        return ksId;
    }

    public String getMintegralAppId() {
        return mintegralAppId;
    }

    public String getMttId() {
        return mttId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }
}

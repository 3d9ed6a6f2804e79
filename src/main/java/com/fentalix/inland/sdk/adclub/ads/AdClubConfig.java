/*
 * Plain holder for the per-platform application and slot id strings that AdClubSdk.init passes on
 * to PlatformManager.initialize. Each field is public and also has a getter and setter that read
 * or write it unchanged. Nothing is validated, so any id that is never set stays null.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 广告初始化配置：各平台的应用id
 */
public class AdClubConfig {
    public String toutiaoAppId;
    public String gdtAppId;
    public String duAppId;
    public String duId;
    public String gdtId;
    public String ksAppId;
    public String ksId;
    public String mintegralAppId;
    public String mttId;
    public String inmobiAppId;

    /**
     * The accessors are pure pass-throughs, so a value written straight to a public field is the
     * same one its getter returns; duId and gdtId are kept apart from duAppId and gdtAppId and
     * never derived from them.
     */
    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    public void setToutiaoAppId(String toutiaoAppId) {
        this.toutiaoAppId = toutiaoAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getDuAppId() {
        return duAppId;
    }

    public void setDuAppId(String duAppId) {
        this.duAppId = duAppId;
    }

    public String getDuId() {
        return duId;
    }

    public void setDuId(String duId) {
        this.duId = duId;
    }

    public String getGdtId() {
        return gdtId;
    }

    public void setGdtId(String gdtId) {
        this.gdtId = gdtId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getKsId() {
        return ksId;
    }

    public void setKsId(String ksId) {
        this.ksId = ksId;
    }

    public String getMintegralAppId() {
        return mintegralAppId;
    }

    public void setMintegralAppId(String mintegralAppId) {
        this.mintegralAppId = mintegralAppId;
    }

    public String getMttId() {
        return mttId;
    }

    public void setMttId(String mttId) {
        this.mttId = mttId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }
}

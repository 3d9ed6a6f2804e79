/*
 * A plain holder of every platform's app id plus one width and height. It is filled by setAppIds
 * and setSize and read through the getters, with no checks on any value.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 各平台的应用id与广告尺寸
 */
public class PlatformConfig {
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
    public int width;
    public int height;

    /**
     * Sets all ten ids at once in this argument order. All ten are Strings, so passing them in
     * another order swaps ids without any error.
     */
    public void setAppIds(String toutiaoAppId, String gdtAppId, String duAppId, String duId, String gdtId,
                          String ksAppId, String ksId, String mintegralAppId, String mttId, String inmobiAppId) {
        this.toutiaoAppId = toutiaoAppId;
        this.gdtAppId = gdtAppId;
        this.duAppId = duAppId;
        this.duId = duId;
        this.gdtId = gdtId;
        this.ksAppId = ksAppId;
        this.ksId = ksId;
        this.mintegralAppId = mintegralAppId;
        this.mttId = mttId;
        this.inmobiAppId = inmobiAppId;
    }

    /**
     * Width and height are stored as given; no unit or range is enforced.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getToutiaoAppId() {
        return toutiaoAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    /**
     * Returns the same gdtAppId as getGdtAppId.
     */
    public String getAppId() {
        return gdtAppId;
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

/*
 * Common fields of every ad request, with several accessor names mapped onto each field: platform
 * is written by setPlatform, setAdType and setPlatformName; adId is read by getAdId, getAdCode and
 * getCodeId; price is read by getPrice and getEcpm.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 广告请求的公共参数：平台编号、广告位id、价格和下载确认开关。
 * 调用方对同一个值使用不同的名字，这些名字都是同一个字段的访问方法。
 */
public class BaseAdConfig {
    public int platform;
    public String adId;
    public float price;
    /**
     * 关闭下载确认弹窗
     */
    public boolean disableDownloadConfirm;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setAdType(int adType) {
        this.platform = adType;
    }

    public int getPlatformName() {
        return platform;
    }

    public void setPlatformName(int platformName) {
        this.platform = platformName;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdCode() {
        return adId;
    }

    public String getCodeId() {
        return adId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getEcpm() {
        return price;
    }

    public boolean isDisableDownloadConfirm() {
        return disableDownloadConfirm;
    }

    public void setDisableDownloadConfirm(boolean disableDownloadConfirm) {
        this.disableDownloadConfirm = disableDownloadConfirm;
    }

    /**
     * isMute, isPersonalized and isBidding all read the download-confirm flag, and setPersonalized
     * and setBidding write it, so setBidding(true) also makes isMute() and
     * isDisableDownloadConfirm() return true.
     */
    public boolean isMute() {
        return disableDownloadConfirm;
    }

    public boolean isPersonalized() {
        return disableDownloadConfirm;
    }

    public void setPersonalized(boolean personalized) {
        this.disableDownloadConfirm = personalized;
    }

    public boolean isBidding() {
        return disableDownloadConfirm;
    }

    public void setBidding(boolean bidding) {
        this.disableDownloadConfirm = bidding;
    }
}

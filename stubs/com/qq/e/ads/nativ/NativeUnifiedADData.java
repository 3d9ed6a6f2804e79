// Stand-in for the GDT ad SDK's NativeUnifiedADData: one plain feed ad's material.
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {
    private final int index;

    NativeUnifiedADData(int index) {
        this.index = index;
    }

    public String getTitle() {
        return "广告" + index;
    }

    public String getDesc() {
        return "广告描述" + index;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }
}

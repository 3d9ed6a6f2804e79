/*
 * Gson target for the feed config response: each field is filled from its serialized JSON name,
 * and the getters return the fields unchanged.
 */
package com.fentalix.inland.sdk.adcontent.core;

import com.google.gson.annotations.SerializedName;

/**
 * 配置携带信息
 */
public class FeedConfig {

    /**
     * 内部插屏间隔
     */
    @SerializedName("interstitial_ad_interval")
    public int interstitialAdInterval;

    /**
     * 内部插屏广告位ID
     */
    @SerializedName("interstitial_unit_id")
    public String interstitialUnitId;

    /**
     * 渠道
     */
    @SerializedName("platform")
    public int platform;

    /**
     * 视频ID
     */
    @SerializedName("video_id")
    public String videoId;

    /**
     * A key missing from the JSON leaves the int fields at 0 and the string fields null, because
     * Gson does not assign absent keys.
     */
    public int getInterstitialAdInterval() {
        return interstitialAdInterval;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getVideoId() {
        return videoId;
    }
}

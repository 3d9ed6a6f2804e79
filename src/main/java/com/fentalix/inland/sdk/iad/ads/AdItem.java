/*
 * Gson model for one ad entry in a group; id, price and app id map from JSON keys, and the loader
 * sets platform afterwards from the group item.
 */
package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.annotations.SerializedName;

public class AdItem {

    @SerializedName("id")
    public String adId;

    @SerializedName("price")
    public float price;

    /**
     * With no SerializedName, Gson binds a JSON key named platform, but FeedAdLoader overwrites it
     * with setPlatform.
     */
    public int platform;

    @SerializedName("app_id")
    public String appId;

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public float getPrice() {
        return price;
    }
}

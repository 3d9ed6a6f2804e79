package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * One ad source of a group: the platform number (adclub's) and the raw per-platform config.
 */
public class AdGroupItem {

    @SerializedName("platform")
    public int platform;

    @SerializedName("config")
    public JsonElement config;

    public int getPlatform() {
        return platform;
    }

    public JsonElement getConfig() {
        return config;
    }
}

package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of the unit config: its items, requested at once, and the group timeout in ms.
 */
public class AdGroup {

    @SerializedName("items")
    public List<AdGroupItem> items;

    @SerializedName("timeout")
    public long timeout = 5000L;

    public List<AdGroupItem> getItems() {
        return items;
    }

    public long getTimeout() {
        return timeout;
    }
}

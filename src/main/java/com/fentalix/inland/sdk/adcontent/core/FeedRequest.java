package com.fentalix.inland.sdk.adcontent.core;

import com.google.gson.annotations.SerializedName;

/**
 * 配置请求体
 */
public class FeedRequest {

    @SerializedName("unit_id")
    public String unitId;

    /**
     * Called by RequestJsonBuilder with the unit id before Gson serializes this object.
     */
    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}

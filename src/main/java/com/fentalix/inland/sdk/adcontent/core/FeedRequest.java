package com.fentalix.inland.sdk.adcontent.core;

/**
 * 配置请求体
 */
public class FeedRequest {

    /**
     * Called by RequestJsonBuilder with the product id before Gson serializes this object.
     */
    public void setUnitId(String unitId) {
    }
}

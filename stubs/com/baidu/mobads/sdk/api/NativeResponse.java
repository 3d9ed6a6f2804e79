// Stand-in for the Baidu ad SDK's NativeResponse: the material of one plain large-image feed ad.
package com.baidu.mobads.sdk.api;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    NativeResponse() {
    }

    public int getStyleType() {
        return 28;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告描述";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getVideoUrl() {
        return "";
    }
}

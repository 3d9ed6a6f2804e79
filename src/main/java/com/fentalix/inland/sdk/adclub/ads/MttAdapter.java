/*
 * Supplies only a platform name. initialize and destroy do nothing, and no load method is
 * overridden.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Application;

/**
 * MTT平台没有可用的SDK与加载器，所有广告类型都回调“暂不支持”
 */
public class MttAdapter extends AdPlatform {

    @Override
    protected String getName() {
        return "MTT";
    }

    @Override
    public void initialize(Application application) {
    }

    @Override
    public void destroy(String tag) {
    }
}

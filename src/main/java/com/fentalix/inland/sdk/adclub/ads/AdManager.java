/*
 * Process-wide holder of one PlatformConfig, created lazily on the first getInstance call and
 * returned by reference, so every caller shares the same config object.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.content.Context;

/**
 * 持有平台配置的单例
 */
public class AdManager {
    public static volatile AdManager instance;
    /**
     * Final and built together with the singleton, so getConfig always returns this one object.
     */
    public final PlatformConfig config = new PlatformConfig();

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public PlatformConfig getConfig() {
        return config;
    }
}

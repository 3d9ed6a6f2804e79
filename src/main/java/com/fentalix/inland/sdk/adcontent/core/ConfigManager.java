/*
 * Holds one shared CacheStore and one VideoConfigStore, both created in the constructor from the
 * same Context. getInstance builds a single instance on demand using double-checked locking over
 * the volatile field.
 */
package com.fentalix.inland.sdk.adcontent.core;

import android.content.Context;

public class ConfigManager {

    public static volatile ConfigManager instance;

    public CacheStore cacheStore;

    public VideoConfigStore videoConfig;


    /**
     * Only the first call's context reaches the constructor, and contexts passed on later calls
     * are ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    public ConfigManager(Context context) {
        this.cacheStore = new CacheStore(context);
        NewsStore newsStore = new NewsStore(context);
        this.videoConfig = new VideoConfigStore(context);
    }

    public CacheStore getCacheStore() {
        return cacheStore;
    }

    public VideoConfigStore getVideoConfig() {
        return videoConfig;
    }
}

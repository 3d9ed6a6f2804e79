package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;

/**
 * Holds iad's stores: the unit configs, the iad cache (server address, first open, deep-event
 * rules) and the first-launch store.
 */
public class AdStorage {

    public static volatile AdStorage instance;

    public AdConfigStore adConfigStore;

    public IadCache iadCache;

    public ConfigStore configStore;

    /**
     * Only the first call's context builds the stores.
     */
    public static AdStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStorage.class) {
                if (instance == null) {
                    instance = new AdStorage(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AdStorage(Context context) {
        this.adConfigStore = new AdConfigStore(context);
        this.iadCache = new IadCache(context);
        this.configStore = new ConfigStore(context);
    }

    public AdConfigStore getAdConfigStore() {
        return adConfigStore;
    }

    public IadCache getIadCache() {
        return iadCache;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }
}

/*
 * Lazily builds one shared holder, so every caller of getInstance gets the same config fetcher and
 * config api.
 */
package com.fentalix.inland.sdk.iad.ads;

/**
 * Holds iad's requesters: the unit config fetcher (/ad/group) and the cloud config api (/config/*).
 */
public class AdHttpClient {

    public static volatile AdHttpClient instance;

    public AdConfigFetcher configFetcher = new AdConfigFetcher();

    public ConfigApi configApi = new ConfigApi();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check stops two threads creating one each.
     */
    public static AdHttpClient getInstance() {
        if (instance == null) {
            synchronized (AdHttpClient.class) {
                if (instance == null) {
                    instance = new AdHttpClient();
                }
            }
        }
        return instance;
    }

    public AdConfigFetcher getConfigFetcher() {
        return configFetcher;
    }

    public ConfigApi getConfigApi() {
        return configApi;
    }
}

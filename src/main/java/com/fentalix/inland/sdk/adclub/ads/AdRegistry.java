/*
 * Collects each splash ad passed to register into one process-wide list, held by a lazily created
 * singleton guarded by double-checked locking.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登记加载到的头条开屏广告
 */
public class AdRegistry {
    public static volatile AdRegistry instance;
    /**
     * Copy-on-write so iteration is safe during concurrent adds; this class only appends, and the
     * Context argument of register is not stored.
     */
    public final List<TTSplashAd> ads = new CopyOnWriteArrayList<>();

    public static AdRegistry getInstance() {
        if (instance == null) {
            synchronized (AdRegistry.class) {
                if (instance == null) {
                    instance = new AdRegistry();
                }
            }
        }
        return instance;
    }

    public void register(Context context, TTSplashAd ad) {
        ads.add(ad);
    }
}

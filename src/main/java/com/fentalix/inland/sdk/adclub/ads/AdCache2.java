/*
 * Keeps each openadsdk reward video ad handed to cacheAd in one process-wide list, held by a
 * singleton that getInstance creates lazily under double-checked locking.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 保存加载到的头条激励视频广告
 */
public class AdCache2 {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AdCache2 instance;
    /**
     * Copy-on-write, so readers can iterate while another thread adds; duplicates are kept and
     * this class never removes entries.
     */
    public final List<TTRewardVideoAd> ads = new CopyOnWriteArrayList<>();

    public static AdCache2 getInstance() {
        if (instance == null) {
            synchronized (AdCache2.class) {
                if (instance == null) {
                    instance = new AdCache2();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void cacheAd(Context context, TTRewardVideoAd ad) {
        ads.add(ad);
    }
}

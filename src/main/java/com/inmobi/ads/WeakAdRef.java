/*
 * BaseAdView subclass that holds its ApkAd only through a weak reference.
 */
package com.inmobi.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class WeakAdRef extends BaseAdView {
    public WeakReference<ApkAd> adRef;

    public WeakAdRef(@NonNull Context context) {
        super(context);
    }
}

/*
 * Declares the IAD_CONTENT_NEWS preference store on top of BasePreferences and adds no keys of its
 * own.
 */
package com.fentalix.inland.sdk.adcontent.core;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.base.hm.storage.BasePreferences;

public class NewsStore extends BasePreferences {

    public NewsStore(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String getPreferenceName() {
        return "IAD_CONTENT_NEWS";
    }
}

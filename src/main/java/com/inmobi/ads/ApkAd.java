package com.inmobi.ads;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import sdk.core.commons.app.AppContext;

/** A download ad. With deferActivityLaunch the downloader leaves its activity in pendingLaunch for the ad to start. */
public abstract class ApkAd implements AdContainer {
    private final Context context;
    public boolean deferActivityLaunch;
    public Intent pendingLaunch;

    public ApkAd(Context context) {
        this.context = context;
    }

    @Override public Context getContainerContext() {
        return context;
    }

    public void launchPending() {
        Intent intent = pendingLaunch;
        pendingLaunch = null;
        if (intent != null) {
            AppContext.startActivity(context, intent);
        }
    }

    /** The beacon macros: $PKG is the advertised package. */
    public Map<String, String> getTrackerParams(AdRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("$PKG", request.packageName);
        return params;
    }
}

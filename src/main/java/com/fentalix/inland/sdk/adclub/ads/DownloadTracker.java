/*
 * Records ad-driven download completions and installs per app name in private SharedPreferences
 * and logs each event. init must be called with the Application first; before that, events are
 * only logged and nothing is saved.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 按应用名记录广告带来的下载完成与安装
 */
public class DownloadTracker {
    public static volatile DownloadTracker instance;
    public SharedPreferences preferences;

    public static DownloadTracker getInstance() {
        if (instance == null) {
            synchronized (DownloadTracker.class) {
                if (instance == null) {
                    instance = new DownloadTracker();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        preferences = application.getSharedPreferences("adclub_downloads", Context.MODE_PRIVATE);
    }

    public void onDownloadFinished(String appName, String fileName) {
        Log.d("DownloadTracker", "download finished: " + appName + " " + fileName);
        // Each finished download overwrites the file name stored for that app name, and apply
        // writes asynchronously; a null appName becomes the key download_null through string
        // concatenation.
        if (preferences != null) preferences.edit().putString("download_" + appName, fileName).apply();
    }

    public void onInstalled(String appName) {
        Log.d("DownloadTracker", "installed: " + appName);
        // The installed flag is only ever set to true here and never cleared.
        if (preferences != null) preferences.edit().putBoolean("installed_" + appName, true).apply();
    }
}

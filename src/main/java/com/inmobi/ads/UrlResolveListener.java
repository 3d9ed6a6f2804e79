/*
 * Receives the outcome of redirect resolution. An .apk URL replaces the downloader's URL and
 * restarts the download; a null or non-.apk result goes to the fallback check.
 */
package com.inmobi.ads;

import android.content.Context;

public final class UrlResolveListener implements ApkDownloader.RedirectResolverWebView.UrlCallback {
    public final ApkDownloader apkDownloader;
    public final Context context;

    public UrlResolveListener(ApkDownloader apkDownloader, Context context) {
        this.apkDownloader = apkDownloader;
        this.context = context;
    }

    @Override public final void onUrlResolved(String resolvedUrl) {
        ApkDownloader.getTag();
        if (resolvedUrl != null && resolvedUrl.endsWith(".apk")) {
            ApkDownloader.setUrl(apkDownloader, resolvedUrl);
            ApkDownloader.startDownload(apkDownloader);
        } else {
            ApkDownloader.retryWithFallback(apkDownloader, context);
        }
    }
}

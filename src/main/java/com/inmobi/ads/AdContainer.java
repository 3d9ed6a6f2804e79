package com.inmobi.ads;

import android.content.Context;

/** The ad UI that owns an {@link ApkDownloader}; it re-reads the downloader's state and progress on each change. */
public interface AdContainer {
    void onDownloadStateChanged();

    Context getContainerContext();
}

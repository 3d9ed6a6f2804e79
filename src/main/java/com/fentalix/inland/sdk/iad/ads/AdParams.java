package com.fentalix.inland.sdk.iad.ads;

/**
 * Request params shared by the loaders: the download-confirm flag (also read as isBidding and
 * isPersonalized) and the ad count.
 */
public class AdParams {
    public boolean disableDownloadConfirm;
    public int adCount;

    public boolean isDisableDownloadConfirm() {
        return disableDownloadConfirm;
    }

    public void setDisableDownloadConfirm(boolean disableDownloadConfirm) {
        this.disableDownloadConfirm = disableDownloadConfirm;
    }

    public boolean isBidding() {
        return disableDownloadConfirm;
    }

    public boolean isPersonalized() {
        return disableDownloadConfirm;
    }

    public int getAdCount() {
        return adCount;
    }
}

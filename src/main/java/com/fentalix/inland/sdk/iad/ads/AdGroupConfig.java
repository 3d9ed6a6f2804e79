/*
 * Holds the ad configuration read by Gson: a switch value, a list of ad groups, and a
 * download-confirm-dialog flag that stays true when the JSON omits it, since the field initializer
 * runs in the default constructor.
 */
package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdGroupConfig {

    @SerializedName("unit_switch")
    public int unitSwitch;

    @SerializedName("disable_download_confirm_dialog")
    public boolean disableDownloadConfirmDialog = true;

    @SerializedName("group")
    public List<AdGroup> group;

    public List<AdGroup> getGroup() {
        return group;
    }

    public int getUnitSwitch() {
        return unitSwitch;
    }

    public boolean isDisableDownloadConfirmDialog() {
        return disableDownloadConfirmDialog;
    }

}

/*
 * Stores per-video settings in a preference file. Each key is a fixed prefix plus the caller's id,
 * so id "v1" keeps its interval under FULLSCREEN_AD_INTERVAL_v1, apart from other ids. A null id
 * is concatenated as "null".
 */
package com.fentalix.inland.sdk.adcontent.core;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.base.hm.storage.BasePreferences;

public class VideoConfigStore extends BasePreferences {

    public VideoConfigStore(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public String getPreferenceName() {
        return "IAD_CONTENT_VIDEO_CONFIG";
    }

    public void setFullscreenAdInterval(String id, int interval){
        putInt("FULLSCREEN_AD_INTERVAL_" + id, interval);
    }

    public void setFullscreenAdUnitId(String id, String unitId){
        putString("FULLSCREEN_AD_UNIT_ID_" + id, unitId);
    }

    /**
     * Defaults to false. setVideoPreloaded only writes true, so nothing in this class clears the
     * flag once it is set.
     */
    public boolean isVideoPreloaded(String id) {
        return getBoolean("VIDEO_PRELOAD_STATUS_" + id, false);
    }

    public int getFullscreenAdInterval(String id){
        return getInt("FULLSCREEN_AD_INTERVAL_" + id, 0);
    }

    public void setVideoPlatform(String id, int platform){
        putInt("VIDEO_PLATFORM_" + id, platform);
    }

    public void setVideoPosId(String id, String posId){
        putString("VIDEO_POS_ID_" + id, posId);
    }

    public String getFullscreenAdUnitId(String id){
        return getString("FULLSCREEN_AD_UNIT_ID_" + id, "");
    }

    /**
     * An unset id reads back as platform 9. By contrast, an unset interval reads as 0, and unset
     * unit or position ids read as empty strings.
     */
    public int getVideoPlatform(String id){
        return getInt("VIDEO_PLATFORM_" + id, 9);
    }

    public String getVideoPosId(String id){
        return getString("VIDEO_POS_ID_" + id, "");
    }

    public void setVideoPreloaded(String id) {
        putBoolean("VIDEO_PRELOAD_STATUS_" + id, true);
    }

}

/*
 * Lists the four playback quarter points, each carrying its percentage as a string, for example
 * "25" for the first quarter, returned by getValue.
 */
package com.fentalix.inland.sdk.adclub.ads;

/**
 * 视频播放进度
 */
public enum  TrackRatio {
    /**进度1/4*/
    TRACK1_4("25"),
    /**进度2/4*/
    TRACK2_4("50"),
    /**进度3/4*/
    TRACK3_4("75"),
    /**进度4/4*/
    TRACK4_4("100");

    public String value = "";
    private TrackRatio(String value){
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

}

package com.fentalix.inland.sdk.iad.ads;

/**
 * Maps platform numbers between the unit config and adclub. The config uses adclub's numbers
 * (0 TT, 1 GDT, 2 Baidu, 4 KS, 7 MTT, 8 InMobi), so both ways keep the number.
 */
public class AdTypeMapper {

    public static int toInlandPlatform(int clubPlatform) {
        return clubPlatform;
    }

    public static int toClubPlatform(int platform) {
        return platform;
    }
}

/*
 * Feed view subclass whose only logic is choosing its layout. adType 1 and 7 each get their own
 * layout; any other value gets a default one.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.content.Context;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.adclub.R;

public class IAdClubFeedLargeImg extends BaseIAdClubFeed {

    @Keep
    public static IAdClubFeedLargeImg newInstance(Context context, int adType) {
        return new IAdClubFeedLargeImg(context, adType);
    }

    @Override
    public int getLayoutId(int adType) {
        // For example, adType 1 gives R.layout.j, while 3 falls through to R.layout.c.
        if (1 == adType) {
            return R.layout.j;
        } else if (7 == adType) {
            return R.layout.f;
        }
        return R.layout.c;
    }

    public IAdClubFeedLargeImg(Context context, int adType) {
        super(context, adType);
    }

}

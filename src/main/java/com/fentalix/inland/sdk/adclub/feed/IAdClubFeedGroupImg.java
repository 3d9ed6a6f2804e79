/*
 * Feed view subclass whose only logic is choosing its layout. adType 1 and 7 each get their own
 * layout; any other value gets a default one.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.content.Context;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.adclub.R;

public class IAdClubFeedGroupImg extends BaseIAdClubFeed {

    public IAdClubFeedGroupImg(Context context, int adType) {
        super(context, adType);
    }

    @Keep
    public static IAdClubFeedGroupImg newInstance(Context context, int adType) {
        return new IAdClubFeedGroupImg(context, adType);
    }

    @Override
    public int getLayoutId(int adType) {
        // For example, adType 7 gives R.layout.e, while 0 falls through to R.layout.b.
        if (1 == adType) {
            return R.layout.i;
        } else if (7 == adType) {
            return R.layout.e;
        }
        return R.layout.b;
    }
}

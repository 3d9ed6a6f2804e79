/*
 * Feed view subclass whose only logic is choosing its layout. adType 1 and 7 each get their own
 * layout; any other value gets a default one.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.content.Context;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.adclub.R;

public class IAdClubFeedUnknown extends BaseIAdClubFeed {

    public IAdClubFeedUnknown(Context context, int adType) {
        super(context, adType);
    }

    @Keep
    public static IAdClubFeedUnknown newInstance(Context context, int adType) {
        return new IAdClubFeedUnknown(context, adType);
    }

    @Override
    public int getLayoutId(int adType) {
        // For example, adType 1 gives R.layout.l, while 0 falls through to R.layout.n.
        if (1 == adType) {
            return R.layout.l;
        } else if (7 == adType) {
            return R.layout.h;
        }
        return R.layout.n;
    }
}

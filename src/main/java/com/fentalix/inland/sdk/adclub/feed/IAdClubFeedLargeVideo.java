/*
 * Feed view subclass whose only logic is choosing its layout. adType 1 and 7 each get their own
 * layout; any other value gets a default one.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.content.Context;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.adclub.R;

public class IAdClubFeedLargeVideo extends BaseIAdClubFeed {

    public IAdClubFeedLargeVideo(Context context, int adType) {
        super(context, adType);
    }

    @Keep
    public static IAdClubFeedLargeVideo newInstance(Context context, int adType) {
        return new IAdClubFeedLargeVideo(context, adType);
    }

    @Override
    public int getLayoutId(int adType) {
        // For example, adType 7 gives R.layout.g, while any value other than 1 or 7 gives
        // R.layout.d.
        if (1 == adType) {
            return R.layout.k;
        } else if (7 == adType) {
            return R.layout.g;
        }
        return R.layout.d;
    }
}

/*
 * Feed view subclass that uses one layout for every adType. The base class still adds the dislike
 * margin when adType is 1.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.content.Context;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.adclub.R;

public class IAdClubFeedVerticalImg extends BaseIAdClubFeed {

    public IAdClubFeedVerticalImg(Context context, int adType) {
        super(context, adType);
    }

    @Keep
    public static IAdClubFeedVerticalImg newInstance(Context context, int adType) {
        return new IAdClubFeedVerticalImg(context, adType);
    }

    @Override
    public int getLayoutId(int adType) {
        // adType is ignored here.
        return R.layout.o;
    }

}

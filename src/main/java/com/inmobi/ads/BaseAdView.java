package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Base class of the ad views. */
public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }
}

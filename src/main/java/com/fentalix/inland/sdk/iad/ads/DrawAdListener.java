/*
 * Draw-ad events; show and click name the view they concern.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.view.View;

import java.util.List;

public interface DrawAdListener extends ErrorListener {
    void onAdLoaded(List<View> views);

    void onAdShow(View view);

    void onClick(View view);
}

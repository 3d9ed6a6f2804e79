/*
 * Callback contract for express ads: errors, registered clickable views, clicks and exposures.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.view.View;

import java.util.List;

public interface ExpressAdListener {
    void onError(int code, String message);

    void onViewsRegistered(List<View> clickableViews);

    void onClick(View view);

    void onAdExposed(View view);
}

/*
 * Callback contract that adds show, error, click and view-ready events to the start event.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.view.View;

public interface AdCallback extends AdBaseListener {

    void onAdShow();

    void onError(int code, String msg);

    void onClick();

    void onAdViewReady(View view);
}

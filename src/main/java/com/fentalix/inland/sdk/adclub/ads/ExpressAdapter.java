/*
 * Rejects every express ad request: loadExpressAd loads nothing and only passes Integer.MIN_VALUE
 * and an unsupported-type message to a non-null listener.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

/**
 * 优量汇平台暂不支持该类型广告，加载时直接回调错误
 */

public class ExpressAdapter {

    public void loadExpressAd(Activity activity, String tag,  int width, int height,int count, final ExpressAdListener listener) {
        if (null != listener) {
            listener.onError(Integer.MIN_VALUE, "优量汇平台暂不支持该类型广告");
        }
    }

}

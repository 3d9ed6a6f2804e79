/*
 * Provides screen size and power state. The full-screen rectangle is read from DisplayMetrics once
 * and cached in a static field. The width and height helpers derive their values from it and fall
 * back to 0. isScreenOn asks PowerManager through reflection and assumes the screen is on when
 * that fails.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;

public final class ScreenUtil {
    public static Rect screenRect;

    public static Rect getScreenRect(Context context) {
        try {
            // The rect is computed once and then reused, so later calls ignore their context and
            // any change in display size.
            if (screenRect == null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm != null) {
                    final int width = dm.widthPixels;
                    final int height = dm.heightPixels;
                    screenRect = new Rect(0, 0, width, height);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenRect;
    }

    public static int getScreenWidth(Context context) {
        Rect r = getScreenRect(context);
        // Returns 0 when the metrics could not be read, for example when getDisplayMetrics threw.
        return r == null ? 0 : r.width();
    }

    public static int getScreenHeight(Context context) {
        Rect r = getScreenRect(context);
        return r == null ? 0 : r.height();
    }

    public static boolean isScreenOn(View contentView) {
        try {
            Context context = contentView.getContext();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The call is made through reflection, so any failure, such as a missing method or a
            // null service, is caught and printed.
            return (boolean) pm.getClass().getMethod("isScreenOn").invoke(pm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after a failure, which is treated as the screen being on.
        return true;
    }

}

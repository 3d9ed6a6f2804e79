// Stand-in helper of the Toutiao (CSJ) ad SDK stand-in: main-thread posting and plain ad views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class StandIn {
    static boolean initialized;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    static void post(Runnable r) {
        HANDLER.post(r);
    }

    /** The no-fill answer for an empty code id, or the not-initialised answer; null when the load may fill. */
    static String refusal(AdSlot slot) {
        if (!initialized) return "TTAdSdk is not initialized";
        if (slot.codeId == null || slot.codeId.isEmpty()) return "no fill";
        return null;
    }

    static int count(AdSlot slot) {
        return Math.max(1, slot.adCount);
    }

    /** A plain coloured view that runs shown when attached to a window and clicked when clicked. */
    static View adView(Context context, final Runnable shown, final Runnable clicked) {
        View view = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (shown != null) shown.run();
            }
        };
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicked != null) clicked.run();
            }
        });
        return view;
    }
}

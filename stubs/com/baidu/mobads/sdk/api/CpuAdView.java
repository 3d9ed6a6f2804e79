// Stand-in for the Baidu ad SDK's CpuAdView (content feed page): no network; requestData fills it with one plain
// coloured view, and leaves it empty (no fill) for an empty app id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

public class CpuAdView extends RelativeLayout {
    private final String appSid;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param) {
        super(context);
        this.appSid = appSid;
    }

    public void requestData() {
        removeAllViews();
        if (TextUtils.isEmpty(appSid)) return;
        View page = new View(getContext());
        page.setBackgroundColor(Color.LTGRAY);
        addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void onDestroy() {
        removeAllViews();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

// Stand-in for the GDT ad SDK's NativeExpressADView: a plain coloured view; shown when attached, clicked when clicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.GREEN);
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure(this);
    }

    public void destroy() {
        listener = null;
    }
}

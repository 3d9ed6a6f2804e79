package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

public class BannerAdapter {
    public BannerAdapter(final Activity context) {
    }

    public void release() {
    }

    public void loadBanner(final Activity context, String codeId, float width, float height, int backgroundColor, final BannerAdListener listener) {
        AdView adView = new AdView(context, codeId);
        adView.setListener(new AdViewListener() {

            public void onAdReady(AdView adView) {
                if (adView == null){
                    if (listener != null){
                        listener.onError(Integer.MIN_VALUE,"no fill");
                    }
                }
            }

            public void onAdShow(JSONObject info) {
                if (listener != null)
                    listener.onAdShow();
            }

            public void onAdClick(JSONObject info) {
                if (listener != null)
                    listener.onClick();
            }

            public void onAdFailed(String reason) {
                if (listener != null)
                    listener.onError(Integer.MIN_VALUE, reason);
            }

            public void onAdSwitch(){}

            public void onAdClose(JSONObject arg0) {
                if (listener != null){
                    listener.onAdClosed();
                }
            }

        });
        int mHeight;
        if (height == 0 ){
            mHeight = (int) width * 3 / 20; //3:20
        } else {
            mHeight = (int)height;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, mHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams2);
        container.addView(adView, layoutParams);
        if (listener != null) {
            listener.onAdViewReady(container);
        }


    }
}

/*
 * Requests native feed ads through NativeUnifiedAD and wraps each returned NativeUnifiedADData in
 * a FeedAdReporter, then hands the whole batch to the FeedAdListener. The load is asynchronous:
 * load only builds the request and calls loadData, and the results come back through the anonymous
 * listener.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;

import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通信息流广告，appId由GDTADManager初始化时设置，这里不再读取
 */
public class FeedAdapter {
    /**
     * Each load call replaces this, so only the latest request is kept.
     */
    public NativeUnifiedAD nativeAd;

    public void load(final Activity context, String appId, final String codeId, int showCount, final FeedAdListener listener) {
        nativeAd = new NativeUnifiedAD(context, codeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty result goes to onError with code Integer.MIN_VALUE, never to
                // onLoaded with an empty list.
                if (list == null || list.isEmpty()) {
                    if (listener != null)
                        listener.onError(Integer.MIN_VALUE, "no fill");
                    return;
                }
                List<FeedAdReporter> entities = new ArrayList<FeedAdReporter>();
                for (NativeUnifiedADData data : list) {
                    FeedAdReporter entity = new FeedAdReporter();
                    entity.reportError(codeId);
                    entity.onFeedShow(1);
                    List<String> images = new ArrayList<>();
                    images.add(data.getImgUrl());
                    // App ads get download type 2 and all others get 3. The raw data object is
                    // passed as the last argument so the reporter keeps hold of it.
                    int download = data.isAppAd() ? 2 : 3;
                    entity.reportFeedAd(data.getTitle(), data.getDesc(), "", data.getIconUrl(), images, "", null, download, data);
                    entities.add(entity);
                }
                if (listener != null)
                    listener.onLoaded(entities);
            }

            @Override
            public void onNoAD(AdError error) {
                if (listener != null)
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
            }
        });
        // showCount is how many ads this one request asks for.
        nativeAd.loadData(showCount);
    }
}

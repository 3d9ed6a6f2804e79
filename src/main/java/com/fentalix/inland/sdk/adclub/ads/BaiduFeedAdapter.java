/*
 * Loads feed ads through the Baidu native manager and turns each returned response into a
 * FeedAdReporter for a FeedAdListener. loadFeedAd builds the request parameters and starts the
 * load. The anonymous callback converts every NativeResponse, collecting its style, text, icon,
 * images, video and download flag, and then passes the whole list to onLoaded in one call. SDK
 * failures reach the listener's onError with Integer.MIN_VALUE as the code.
 */
package com.fentalix.inland.sdk.adclub.ads;

import android.app.Activity;
import android.widget.VideoView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.fentalix.inland.sdk.adclub.feed.FeedAdReporter;

import java.util.ArrayList;
import java.util.List;

public class BaiduFeedAdapter {
    /**
     * Replaced on every loadFeedAd call, so it refers only to the most recent request's manager.
     */
    public BaiduNativeManager manager;

    /**
     * Buckets a Baidu style type into a small code: 28–30 give 1, 33–34 give 2, 35–36 give 3 and
     * 37 gives 4. Anything else, such as 31, 32 or an unlisted value, gives 0; for example 34
     * yields 2.
     */
    private int convertStyleType(int styleType) {
        int eStyle = 0;
        switch (styleType) {
            case 28:
            case 29:
            case 30:
                eStyle = 1;
                break;
            case 33:
            case 34:
                eStyle = 2;
                break;
            case 35:
            case 36:
                eStyle = 3;
                break;
            case 37:
                eStyle = 4;
                break;
            default:
                eStyle = 0;
                break;
        }
        return eStyle;
    }

    public void loadFeedAd(final Activity context, final String codeId, boolean disableDownloadConfirm, final FeedAdListener listener) {
        manager = new BaiduNativeManager(context, codeId);
        // The flag picks the confirm policy passed to the SDK: true sends 3 and false sends 2.
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(disableDownloadConfirm ? 3 : 2) //设置下载类广告是否需要弹出二次确认框
                .addExtra("", "1")
                .addExtra("", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "")
                .addExtra("page_content_id", "")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "")
                .build();
        manager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {

            public void onNativeLoad(List<NativeResponse> ads) {
                // A null or empty list is treated like a failure and reported below with an empty
                // message.
                if (ads != null && !ads.isEmpty()) {
                    List<FeedAdReporter> entities = new ArrayList<FeedAdReporter>();
                    for (NativeResponse nativeResponse : ads) {
                        FeedAdReporter entity = new FeedAdReporter();
                        entity.reportError(codeId);
                        entity.onFeedShow(2);
                        // The converted bucket goes to onFeedStatus, but the raw style is still
                        // used below to choose how images are gathered.
                        int type = convertStyleType(nativeResponse.getStyleType());
                        entity.onFeedStatus(type);
                        String appTitle = nativeResponse.getTitle();
                        String description = nativeResponse.getDesc();
                        String appIcon = nativeResponse.getIconUrl();
                        String imageUrl = nativeResponse.getImageUrl();
                        // Download flag is encoded as 2 when the ad needs an app download and 3
                        // otherwise.
                        int download = nativeResponse.isNeedDownloadApp() ? 2 : 3;

                        List<String> images = new ArrayList<>();
                        // Styles 28–30 contribute the single main image. All other styles copy the
                        // multi-picture list, which leaves images empty when that list is null or
                        // empty.
                        switch (nativeResponse.getStyleType()) {
                            case 28:
                            case 29:
                            case 30:
                                images.add(imageUrl);
                                break;
                            default:
                                List<String> imgUrls = nativeResponse.getMultiPicUrls();
                                if (imgUrls != null && imgUrls.size() != 0) {
                                    images.addAll(nativeResponse.getMultiPicUrls());
                                }
                                break;
                        }
                        String videoUrl = nativeResponse.getVideoUrl();

                        // Each response gets its own VideoView built on the calling Activity, with
                        // its path set and focus requested before it is passed to the reporter.
                        final VideoView videoView = new VideoView(context);
                        videoView.setVideoPath(videoUrl);
                        videoView.requestFocus();
                        entity.reportFeedAd(appTitle, description, "", appIcon, images, "", videoView, download, nativeResponse);
                        entities.add(entity);
                    }
                    // The listener is notified once with all converted entities, not once per ad.
                    if (listener != null)
                        listener.onLoaded(entities);
                    return;
                }
                if (listener != null)
                    listener.onError(Integer.MIN_VALUE, "");

            }

            // The SDK's error code is dropped; only the message is forwarded.
            public void onNoAd(int code, String msg) {
                if (listener != null)
                    listener.onError(Integer.MIN_VALUE, msg);

            }

            public void onVideoDownloadFailed() {

            }

            public void onVideoDownloadSuccess() {

            }

            public void onLpClosed() {

            }

            @Override
            public void onNativeFail(int code, String msg) {
                if (listener != null)
                    listener.onError(Integer.MIN_VALUE, msg);
            }
        });
    }
}

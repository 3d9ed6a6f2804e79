/*
 * Loads a content page through KsAdSDK's load manager for a numeric position id and relays its
 * events to a ContentListener. The page and video listeners are attached before the fragment is
 * fetched. Only page enter, video start and video completion are forwarded, each with the item's
 * position, and the other callbacks are empty. Every listener call is guarded, so with a null
 * listener the results are simply dropped.
 */
package com.fentalix.inland.sdk.adcontent.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * 使用api获取ContentPage
 */
public class ContentPageLoader {

    /**
     * posId must be a decimal long, optionally padded with spaces: " 42 " parses to 42, while null
     * or non-numeric text throws before any listener call. Exactly one of onError or onPageReady
     * is called, synchronously within this method.
     */
    public void loadContentPage(Activity activity, String posId, ContentListener listener){
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A null manager is reported with code Integer.MIN_VALUE, the same code used for no fill
        // below, so the two cases differ only in their messages.
        if(loadManager == null){
            if(listener!=null){
                listener.onError(Integer.MIN_VALUE, "未获得快手加载器，可能未初始化");
            }
            return;
        }
        KsContentPage contentPage = loadManager.loadContentPage(
                new KsScene.Builder(Long.parseLong(posId.trim())).build());
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                if(listener!=null){
                    // Passes the item's position.
                    listener.onPageEnter(contentItem.position);
                }
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {

            }
        });
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                if(listener!=null){
                    listener.onVideoStart(contentItem.position);
                }
            }

            // Playback errors are not forwarded, so the listener gets no event for a video that
            // fails to play.
            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                if(listener!=null){
                    listener.onVideoComplete(contentItem.position);
                }
            }
        });
        // A null fragment is reported as "no fill" instead of failing. Otherwise the fragment is
        // handed to the caller to display.
        Fragment fragment = contentPage.getFragment();
        if(fragment == null){
            if(listener!= null)
                listener.onError(Integer.MIN_VALUE, "no fill");
        } else {
            if(listener!=null){
                listener.onPageReady(fragment);
            }
        }
    }

}

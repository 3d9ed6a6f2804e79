// Stand-in for the Kuaishou ad SDK's KsContentPage: a fragment showing one plain coloured page, which reports
// the page entered and its video played through when it resumes; no fragment (no fill) for a position id of 0
// or less; the items it reports are numbered from 0.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * getFragment makes a new fragment on each call, and all of them share this page's listeners and
 * item counter.
 */
public class KsContentPage {
    private PageListener pageListener;
    private int items;
    private VideoListener videoListener;
    private final boolean filled;

    KsContentPage(boolean filled) {
        this.filled = filled;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public Fragment getFragment() {
        if (!filled) return null;
        PageFragment fragment = new PageFragment();
        fragment.page = this;
        return fragment;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = new View(inflater.getContext());
            view.setBackgroundColor(Color.DKGRAY);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) return;
            final ContentItem item = new ContentItem();
            // Each resume reports a new item with the next number, so coming back to the fragment
            // counts as another entered item: 0, then 1.
            item.position = page.items++;
            final VideoListener videoListener = page.videoListener;
            if (page.pageListener != null) page.pageListener.onPageEnter(item);
            if (videoListener == null) return;
            videoListener.onVideoPlayStart(item);
            // Completion is posted, so it arrives after onResume returns.
            new Handler(Looper.getMainLooper()).post(() -> videoListener.onVideoPlayCompleted(item));
        }
    }

    public static class ContentItem {
        public int position;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);
    }
}

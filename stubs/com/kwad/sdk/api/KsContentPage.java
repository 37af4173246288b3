/*
 * Stand-in for the content SDK's content page, which no registry serves. Its fragment shows a
 * solid placeholder with the current position and fires the callbacks as a watching user would
 * cause them: resume, pause, and a tap that finishes the item and moves on to the next.
 */
package com.kwad.sdk.api;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Page and fragment share one current item: the first resume enters position 0, and each tap
 * reports completion and leave for it, then enters the next, so a tap at position 2 ends item 2
 * and starts item 3. Both listeners must be set before the fragment first resumes, since these
 * callbacks call them directly.
 */
public class KsContentPage {

    public interface PageListener {
        void onPageEnter(ContentItem contentItem);

        void onPageLeave(ContentItem contentItem);

        void onPagePause(ContentItem contentItem);

        void onPageResume(ContentItem contentItem);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem contentItem);

        void onVideoPlayPaused(ContentItem contentItem);

        void onVideoPlayResume(ContentItem contentItem);

        void onVideoPlayCompleted(ContentItem contentItem);

        void onVideoPlayError(ContentItem contentItem, int errorCode, int extra);
    }

    public static class ContentItem {
        public int position;
    }

    private final PageFragment fragment = new PageFragment();
    private PageListener pageListener;
    private VideoListener videoListener;
    private ContentItem current;

    public KsContentPage() {
        fragment.page = this;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    private void enter(int position) {
        current = new ContentItem();
        current.position = position;
        fragment.show(position);
        pageListener.onPageEnter(current);
        videoListener.onVideoPlayStart(current);
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;
        private TextView view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = new TextView(inflater.getContext());
            view.setBackgroundColor(Color.DKGRAY);
            view.setTextColor(Color.WHITE);
            view.setOnClickListener(v -> {
                page.videoListener.onVideoPlayCompleted(page.current);
                page.pageListener.onPageLeave(page.current);
                page.enter(page.current.position + 1);
            });
            return view;
        }

        void show(int position) {
            view.setText("position: " + position);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page.current == null) {
                page.enter(0);
            } else {
                page.pageListener.onPageResume(page.current);
                page.videoListener.onVideoPlayResume(page.current);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            page.pageListener.onPagePause(page.current);
            page.videoListener.onVideoPlayPaused(page.current);
        }
    }
}

/*
 * Hosts the content page's fragment in content_container and shows the latest forwarded events in
 * two text views. Both listeners are given this activity, and the static handlers write into its
 * views, so the views are looked up before the page is built. The first Enter and PlayStart come
 * from the fragment's first resume, after the committed transaction has run.
 */
package com.kc.openset;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.kwad.sdk.api.KsContentPage;

import app.ad.ContentPageListener;
import app.ad.ContentVideoListener;
import app.text.StringUtil;

/**
 * Shows the content SDK's page, and the last page and video events its listeners forwarded.
 */
public class TestContentAllianceActivity extends Activity {
    private TextView pageEvent;
    private TextView videoEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        pageEvent = findViewById(R.id.page_event);
        videoEvent = findViewById(R.id.video_event);
        KsContentPage contentPage = new KsContentPage();
        contentPage.setPageListener(new ContentPageListener(this));
        contentPage.setVideoListener(new ContentVideoListener(this));
        getFragmentManager().beginTransaction().replace(R.id.content_container, contentPage.getFragment()).commit();
    }

    public static void handlePageEvent(TestContentAllianceActivity activity, KsContentPage.ContentItem item, String event) {
        // For item position 1 and event "Enter" this shows "position: 1 Enter".
        activity.pageEvent.setText(StringUtil.startBuilder("position: ").append(item.position).append(" ").append(event));
    }

    public static void handleVideoEvent(TestContentAllianceActivity activity, String event) {
        activity.videoEvent.setText(event);
    }
}

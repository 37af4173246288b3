/*
 * Listens to video playback events in the content page and forwards each one to the activity it
 * was built with. Each of the five callbacks logs the item's position, then calls the activity's
 * static handleVideoEvent with only the activity and a label, one of "PlayCompleted", "PlayError",
 * "PlayPaused", "PlayResume" or "PlayStart". Unlike the page listener, the content item itself is
 * not passed on.
 */
package app.ad;

import android.util.Log;

import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsContentPage;

import app.text.StringUtil;

public class ContentVideoListener implements KsContentPage.VideoListener {

    /**
     * Receiver for every handleVideoEvent call; set once in the constructor.
     */
    public final TestContentAllianceActivity activity;

    public ContentVideoListener(TestContentAllianceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", StringUtil.startBuilder("position: ").append(contentItem.position).append("视频PlayCompleted").toString());
        TestContentAllianceActivity.handleVideoEvent(activity, "PlayCompleted");
    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem contentItem,int errorCode, int extra) {
        Log.e("ContentPage", StringUtil.startBuilder("position: ").append(contentItem.position).append("视频PlayError").toString());
        // Only the "PlayError" label reaches the activity; errorCode and extra are not passed on
        // or logged.
        TestContentAllianceActivity.handleVideoEvent(activity,  "PlayError");
    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage",StringUtil.startBuilder("position: ").append(contentItem.position).append("视频PlayPaused").toString());
        TestContentAllianceActivity.handleVideoEvent(activity,  "PlayPaused");
    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage",StringUtil.startBuilder("position: ").append(contentItem.position).append("视频PlayResume").toString());
        TestContentAllianceActivity.handleVideoEvent(activity,  "PlayResume");
    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", StringUtil.startBuilder("position: ").append(contentItem.position).append("视频PlayStart").toString());
        TestContentAllianceActivity.handleVideoEvent(activity,  "PlayStart");
    }
}

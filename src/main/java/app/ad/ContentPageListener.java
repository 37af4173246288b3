/*
 * Listens to page lifecycle events from the content page and forwards each one, tagged with a
 * label, to the activity it was built with. Each of the four callbacks logs the item's position,
 * then calls the activity's static handlePageEvent with the activity, the item and one of "Enter",
 * "Leave", "Pause" or "Resume".
 */
package app.ad;

import android.util.Log;

import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsContentPage;

import app.text.StringUtil;

public class ContentPageListener implements KsContentPage.PageListener {

    /**
     * Target passed back into every handlePageEvent call; fixed at construction.
     */
    public final TestContentAllianceActivity activity;

    public ContentPageListener(TestContentAllianceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageEnter(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", StringUtil.startBuilder("position: ").append(contentItem.position).append("页面Enter").toString());
        // The label tells handlePageEvent which transition occurred, since one method handles all
        // four.
        TestContentAllianceActivity.handlePageEvent(activity,contentItem, "Enter");
    }

    @Override
    public void onPageLeave(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage",StringUtil.startBuilder("position: ").append(contentItem.position).append("页面Leave").toString());
        TestContentAllianceActivity.handlePageEvent(activity,contentItem, "Leave");
    }

    @Override
    public void onPagePause(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage",StringUtil.startBuilder("position: ").append(contentItem.position).append("页面Pause").toString());
        TestContentAllianceActivity.handlePageEvent(activity,contentItem, "Pause");
    }

    @Override
    public void onPageResume(KsContentPage.ContentItem contentItem) {
        Log.e("ContentPage", StringUtil.startBuilder("position: ").append(contentItem.position).append("页面Resume").toString());
        TestContentAllianceActivity.handlePageEvent(activity,contentItem, "Resume");
    }
}

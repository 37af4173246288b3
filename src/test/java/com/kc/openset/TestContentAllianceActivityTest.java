/*
 * Drives TestContentAllianceActivity through the content page stub's lifecycle and checks the two
 * event views after each step.
 */
package com.kc.openset;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestContentAllianceActivityTest {
    private void assertScreen(TestContentAllianceActivity activity, String page, String video) {
        String shownPage = ((TextView) activity.findViewById(R.id.page_event)).getText().toString();
        String shownVideo = ((TextView) activity.findViewById(R.id.video_event)).getText().toString();
        System.out.println(shownPage + "\n" + shownVideo);
        assertEquals(page, shownPage);
        assertEquals(video, shownVideo);
    }

    @Test
    public void showsForwardedPageAndVideoEvents() {
        // setup() runs create, start and resume; the fragment's first resume enters position 0 and
        // fires Enter and PlayStart.
        ActivityController<TestContentAllianceActivity> controller = Robolectric.buildActivity(TestContentAllianceActivity.class).setup();
        TestContentAllianceActivity activity = controller.get();
        assertScreen(activity, "position: 0 Enter", "PlayStart");
        ((ViewGroup) activity.findViewById(R.id.content_container)).getChildAt(0).performClick();
        assertScreen(activity, "position: 1 Enter", "PlayStart");
        // Pausing fires page pause and video paused for the current item, still position 1;
        // resuming then fires the resume pair instead of entering again.
        controller.pause();
        assertScreen(activity, "position: 1 Pause", "PlayPaused");
        controller.resume();
        assertScreen(activity, "position: 1 Resume", "PlayResume");
    }
}

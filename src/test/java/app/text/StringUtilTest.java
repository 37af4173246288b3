/*
 * Checks that logMessage logs the builder's text with the message appended under the given tag:
 * "code: " and "200" become "code: 200" under "Tag".
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
    @Test
    public void logMessageLogsBuilderTextAndMessageUnderTag() {
        StringUtil.logMessage(StringUtil.startBuilder("code: "), "200", "Tag");
        assertEquals("code: 200", ShadowLog.getLogsForTag("Tag").get(0).msg);
    }
}

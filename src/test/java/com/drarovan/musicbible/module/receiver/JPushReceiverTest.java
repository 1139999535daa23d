/*
 * Sends real broadcasts through Robolectric to the app's push receiver and checks which activity
 * each one starts. push builds the intent, delivers it, drains the main looper and returns the
 * started intent, or null. The first test maps the four review types to tab 0, the comment type to
 * tab 1, and the url type to the web screen. The second test checks that a url with an empty id,
 * an unknown type, a non-JSON extra, and every action other than opened start nothing.
 */
package com.drarovan.musicbible.module.receiver;

import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.drarovan.musicbible.module.message.MessageCenterActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J51: a tapped push opens the screen its type names; the other push broadcasts open nothing. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /** What the push SDK broadcasts to the app's manifest receiver; returns the activity started, or null. */
    private static Intent push(String action, String extra) {
        // The category and the explicit package address the broadcast to this app, as the push
        // SDK's broadcasts are addressed.
        Intent intent = new Intent(action).addCategory("com.drarovan.musicbible");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (extra != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so it is drained before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private static void assertCenterTab(Intent started, int tab) {
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tab, started.getIntExtra(MessageCenterActivity.selectedTabExtraKey, -1));
        // The receiver starts activities from a non-activity context, so it must set NEW_TASK. The
        // mask checks only that bit and ignores any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void openedNotificationsRouteByType() {
        // All four review-result types open the system messages tab.
        for (String type : new String[]{"record_checked", "record_patch_checked", "tune_patch_checked", "artist_patch_checked"}) {
            assertCenterTab(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"" + type + "\"}"), 0);
        }
        assertCenterTab(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"comment\"}"), 1);

        Intent web = push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"url\",\"id\":\"https://articles.recordguide.example/news/1\",\"title\":\"唱片指南上线\"}");
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://articles.recordguide.example/news/1", web.getStringExtra("WEB_URL"));
        assertEquals("唱片指南上线", web.getStringExtra("WEB_TITLE"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // an empty title becomes a blank one
        assertEquals(" ", push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"type\":\"url\",\"id\":\"https://articles.recordguide.example/wx/2\",\"title\":\"\"}").getStringExtra("WEB_TITLE"));
    }

    @Test
    public void otherPushesAndUnusableExtrasOpenNothing() {
        // A url push with an empty id starts nothing, even when it has a title.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"url\",\"id\":\"\",\"title\":\"x\"}"));
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"unknown\"}"));
        // An extra that does not parse as JSON must start nothing.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "not json"));
        // Only an opened notification starts an activity; received, custom message and connection
        // broadcasts start none, even with a comment type.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"comment\"}"));
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"comment\"}"));
        assertNull(push(JPushInterface.ACTION_CONNECTION_CHANGE, null));
    }
}

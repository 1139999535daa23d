/*
 * Checks the message center as seed user 1, who is logged in before each test. list takes a pager
 * page's fragment and waits for its rows. unreadCount asks the server for the unread number
 * through MessageApi. The first test covers the two tabs, tab clicks moving the pager, and a
 * comment push opening the center on the comments tab. The second covers system notifications:
 * order, the unread dot, and a tap that marks the item read and opens the record or artist it
 * refers to. The third covers the avatar, cover and body clicks of a comment row, and the unread
 * count dropping once the thread opens.
 */
package com.drarovan.musicbible.module.message;

import static com.drarovan.musicbible.AppTestSupport.call;
import static com.drarovan.musicbible.AppTestSupport.findText;
import static com.drarovan.musicbible.AppTestSupport.host;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitForStarted;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.api.MessageApi;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.receiver.JPushReceiver;
import com.drarovan.musicbible.module.user.UserOtherDetailActivity;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J40 message center, J41 system notifications, J42 comments on my records (user 1 of the seed). */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Before
    public void setUp() {
        loginAs("13800000001", "secret1");
    }

    /** The page's list once it shows at least n rows. */
    static RecyclerView list(MessageCenterActivity center, int page, final int n) {
        // Page 0 is expected to be the system messages fragment and page 1 the comments fragment,
        // in fragment manager order.
        Fragment fragment = center.getSupportFragmentManager().getFragments().get(page);
        final RecyclerView rv = (RecyclerView) fragment.getView().findViewById(R.id.id_recycler_view);
        // This waits for more than n children, so n = 2 waits for at least three.
        waitUntil(() -> rv.getChildCount() > n);
        return rv;
    }

    /** The unread count the Me tab reads from the server. */
    static int unreadCount() {
        // call waits for the callback and returns the success value. That value is parsed from its
        // string form, so it must print as a plain integer.
        Object count = call((ok, error) -> MessageApi.getInstance().getUnreadCount(ok, error, null));
        return Integer.parseInt(String.valueOf(count));
    }

    @Test
    public void centerShowsTwoTabsAndAPushPicksTheTab() {
        // the Me tab's message icon calls this factory (MeFragmentTest)
        MessageCenterActivity.start(host());
        MessageCenterActivity center = launch(nextStarted());
        assertEquals("消息中心", text(center, R.id.toolbar_title_center));
        ViewPager pager = (ViewPager) center.findViewById(R.id.message_view_pager);
        assertEquals(0, pager.getCurrentItem());
        CommonTabLayout tabs = (CommonTabLayout) center.findViewById(R.id.id_commontablayout);
        assertNotNull(findText(tabs, "系统消息"));
        assertNotNull(findText(tabs, "评论"));
        // tapping the second tab moves the pager
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // a comment push opens the center on the comments tab
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":\"comment\"}");
        push.putExtras(extras);
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        MessageCenterActivity fromPush = launch(nextStarted());
        // Both the pager and the tab layout's selection must reflect tab 1.
        assertEquals(1, ((ViewPager) fromPush.findViewById(R.id.message_view_pager)).getCurrentItem());
        assertTrue(((CommonTabLayout) fromPush.findViewById(R.id.id_commontablayout)).getChildAt(1).isSelected());
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsDetail() {
        // The seed gives user 1 two unread items at the start.
        assertEquals(2, unreadCount());
        MessageCenterActivity center = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        RecyclerView rv = list(center, 0, 2);
        // newest first: the artist review (read), then the published record (unread);
        // each opens what it refers to (notification 4: record 1, notification 1: artist 4)
        assertEquals("您参与编辑的音乐家 古尔德 审核通过", text(row(rv, 0), R.id.message_content_tv));
        assertEquals("您发布的唱片 哥德堡变奏曲 审核通过", text(row(rv, 1), R.id.message_content_tv));
        // Only the unread row (row 1) shows the red dot.
        View dot = row(rv, 1).findViewById(R.id.red_dot_view);
        assertEquals(View.VISIBLE, dot.getVisibility());

        row(rv, 1).performClick();
        // The dot hides as soon as the row is tapped. The detail intent is awaited because it may
        // follow an asynchronous fetch.
        assertEquals(View.GONE, dot.getVisibility());
        Intent record = waitForStarted();
        assertEquals(RecordDetailActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(1, ((RecordM) record.getSerializableExtra("RECORD_MODEL")).getId());
        // The server now counts one fewer unread item, so the tap marked the notification read
        // there as well.
        assertEquals(1, unreadCount());

        row(rv, 0).performClick();
        Intent artist = waitForStarted();
        assertEquals(CharacterDetailActivity.class.getName(), artist.getComponent().getClassName());
        // The artist screen receives its id as a string extra.
        assertEquals("4", artist.getStringExtra("CHARACTER_ID"));
    }

    @Test
    public void commentRowsOpenTheThreadTheAuthorAndTheRecord() {
        MessageCenterActivity center = launch(new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        RecyclerView rv = list(center, 1, 2);
        assertEquals("微信乐迷评论了你的唱片", text(row(rv, 0), R.id.comment_content_tv));
        assertEquals("老周评论了你的唱片", text(row(rv, 1), R.id.comment_content_tv));

        // The avatar opens the author's profile at once, so nextStarted is enough.
        row(rv, 1).findViewById(R.id.avatar_img).performClick();
        Intent user = nextStarted();
        assertEquals(UserOtherDetailActivity.class.getName(), user.getComponent().getClassName());

        row(rv, 1).findViewById(R.id.comment_cover_img).performClick();
        // Opening the record from the cover is awaited, like the notification's record detail.
        Intent record = waitForStarted();
        assertEquals(1, ((RecordM) record.getSerializableExtra("RECORD_MODEL")).getId());

        row(rv, 1).performClick();
        Intent thread = nextStarted();
        assertEquals(CommentListActivity.class.getName(), thread.getComponent().getClassName());
        // The thread is opened by the record id as a string, under the extra key "record_id".
        assertEquals("1", thread.getStringExtra("record_id"));
        // Opening the thread marks that comment read on the server asynchronously, so the count is
        // polled.
        waitUntil(() -> unreadCount() == 1);
    }
}

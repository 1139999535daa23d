/*
 * Checks the Me tab of MainActivity in both login states. meTab starts the main screen, switches
 * to tab 3 and returns its page view. tap clicks a view, settles briefly and returns the next
 * started intent. image reads which drawable resource an ImageView was set from. Logged in, the
 * test waits for the server-driven counts and the unread-dot icon, then checks each entry's target
 * screen. Logged out, it checks the placeholders and that an entry asks for a login.
 */
package com.drarovan.musicbible.module.main.fragment;

import static com.drarovan.musicbible.AppTestSupport.assertLoginAsked;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.page;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.startMain;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.message.MessageCenterActivity;
import com.drarovan.musicbible.module.record.activity.RecordListActivity;
import com.drarovan.musicbible.module.setting.FeedBackActivity;
import com.drarovan.musicbible.module.setting.SettingActivity;
import com.drarovan.musicbible.module.user.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: the Me tab shows the logged-in user's profile, counts and unread dot; logged out it asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Each call starts a fresh MainActivity, so a test's login state must be set before calling
     * it.
     */
    private static View meTab() {
        MainActivity main = startMain();
        tapTab(main, 3);
        return page(main);
    }

    private static Intent tap(View me, int id) {
        me.findViewById(id).performClick();
        // settle(20) gives the click's handling time to start a screen before the next intent is
        // read.
        settle(20);
        return nextStarted();
    }

    private static int image(View me, int id) {
        // Compares icons by resource id, since drawable objects cannot be compared directly.
        return shadowOf(((ImageView) me.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedInShowsProfileCountsAndUnreadDot() {
        // Logging in before the tab opens lets the page load this user's profile and counts from
        // the start.
        loginAs("13800000001", "secret1");
        View me = meTab();
        // Waits on one count first, because all of them arrive from the server. The remaining
        // fields are then asserted directly, and each count is compared with its suffix.
        waitUntil(() -> "5张".equals(text(me, R.id.tv_my_record)));
        assertEquals("林晓", text(me, R.id.tv_nickName));
        assertEquals("2张", text(me, R.id.tv_my_collection));
        assertEquals("1张", text(me, R.id.tv_my_record_library));
        // One unread notification and one unread comment on her record.
        waitUntil(() -> image(me, R.id.toolbar_right_img) == R.drawable.ic_nav_message_black_dot);
        assertEquals(View.VISIBLE, me.findViewById(R.id.toolbar_right_img).getVisibility());

        assertEquals(FeedBackActivity.class.getName(), tap(me, R.id.rela_feed_back).getComponent().getClassName());
        assertEquals(UserInfoEditActivity.class.getName(), tap(me, R.id.rela_my_info).getComponent().getClassName());
        Intent mine = tap(me, R.id.rela_my_record);
        assertEquals(RecordListActivity.class.getName(), mine.getComponent().getClassName());
        // One list screen serves three entries, told apart by the record_me extra: mine,
        // collection and library.
        assertEquals("record_mine", mine.getStringExtra("record_me"));
        assertEquals("record_collection", tap(me, R.id.rela_my_collection).getStringExtra("record_me"));
        assertEquals("record_exist", tap(me, R.id.rela_my_record_library).getStringExtra("record_me"));
        assertEquals(SettingActivity.class.getName(), tap(me, R.id.rela_my_setting).getComponent().getClassName());
        assertEquals(MessageCenterActivity.class.getName(), tap(me, R.id.toolbar_right_img).getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsPlaceholderAndEntriesAskForLogin() {
        View me = meTab();
        assertEquals("未登录", text(me, R.id.tv_nickName));
        // Logged out, the count field is empty rather than showing a zero count.
        assertEquals("", text(me, R.id.tv_my_record));
        assertEquals(R.drawable.img_account_default, image(me, R.id.iv_avatar));
        // The message icon is GONE when logged out, so it cannot be tapped.
        assertEquals(View.GONE, me.findViewById(R.id.toolbar_right_img).getVisibility());
        // Opening the tab while logged out starts no screen by itself; only entry taps ask for a
        // login.
        assertNull(nextStarted());

        assertLoginAsked(tap(me, R.id.rela_my_record));
    }
}

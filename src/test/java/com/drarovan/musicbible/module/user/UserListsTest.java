package com.drarovan.musicbible.module.user;

import static com.drarovan.musicbible.AppTestSupport.assertLoginAsked;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarovan.musicbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J29 followers / followings and J30 recommended users (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {

    /** Nothing in the app starts these screens: each is started by its own intent with the extras it reads. */
    private static UserFollowListActivity follows(String type, String userId) {
        // The screen reads user_type ("user_follower" or "user_following") and user_id from these
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowListActivity.class)
                .putExtra("user_type", type).putExtra("user_id", userId);
        return launch(intent);
    }

    private static String title(Activity a) {
        return text(a, R.id.toolbar_title_center);
    }

    /** Taps row i and returns the nickname shown in it. */
    private static String tapRow(Activity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.id_listview);
        // Building the row from the adapter gives one view to click and to read, without relying
        // on the list's laid-out children.
        View row = list.getAdapter().getView(i, null, list);
        // Both the position and the id passed are i.
        list.performItemClick(row, i, i);
        return text(row, R.id.tv_title);
    }

    @Test
    public void followersAndFollowingsOpenTheUserOnceLoggedIn() {
        UserFollowListActivity followers = follows("user_follower", "1");
        // The list loads asynchronously; the title shows the count after two spaces, here one
        // follower of user 1.
        waitUntil(() -> "粉丝  (1)".equals(title(followers)));
        // logged out, a tap asks for a login
        tapRow(followers, 0);
        assertLoginAsked(nextStarted());

        loginAs("13800000001", "secret1");
        // After login the same row opens its user, user 2.
        assertEquals("老周", tapRow(followers, 0));
        assertEquals("2", nextStarted().getStringExtra("user_id"));

        UserFollowListActivity followings = follows("user_following", "2");
        waitUntil(() -> "关注  (1)".equals(title(followings)));
        // User 2 follows user 1, the mirror of the first list.
        assertEquals("林晓", tapRow(followings, 0));
        Intent profile = nextStarted();
        assertEquals(UserOtherDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("user_id"));
    }

    @Test
    public void recommendedUsers() {
        loginAs("13800000001", "secret1");
        UserRecommendActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), UserRecommendActivity.class));
        assertEquals("查看全部推荐用户", title(a));
        ListView list = (ListView) a.findViewById(R.id.id_listview);
        // Neither oneself nor the already followed user 2 is recommended
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertEquals("微信乐迷", tapRow(a, 0));
        Intent profile = nextStarted();
        assertEquals(UserOtherDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("user_id"));

        // the footer row after the users is no user: a tap on it opens nothing
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
        // nextStarted returns null when no activity was started.
        assertNull(nextStarted());
    }
}

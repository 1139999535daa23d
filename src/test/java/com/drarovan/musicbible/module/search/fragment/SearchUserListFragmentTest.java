/*
 * Puts the user search fragment on a host activity by hand, searches 林, and waits for the row 林晓
 * before each test. A tap while logged out asks for login. Logged in as another account, the tap
 * opens the profile of user id 1. Logged in as that same account, it finishes the host and
 * broadcasts a tab switch with index 3.
 */
package com.drarovan.musicbible.module.search.fragment;

import static com.drarovan.musicbible.AppTestSupport.assertLoginAsked;
import static com.drarovan.musicbible.AppTestSupport.host;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.module.user.UserOtherDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J18: the user search list; nothing in the app shows it, so the test puts it on a screen itself. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchUserListFragmentTest {

    private BaseActivity screen;
    private ListView rows;

    @Before
    public void setUp() {
        screen = host();
        SearchUserListFragment fragment = new SearchUserListFragment();
        // commitNow adds the fragment at once, so its view exists for the search and for the
        // lookup just below.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.search("林");
        rows = fragment.getView().findViewById(R.id.id_listview);
        waitForTexts(rows, R.id.tv_title, "林晓");
    }

    private void tapFirst() {
        rows.performItemClick(rows.getChildAt(0), 0, 0);
    }

    @Test
    public void aTapNeedsLoginThenOpensTheUser() {
        tapFirst();
        assertLoginAsked(nextStarted());

        // The same tap, now made as a different account, opens the profile instead of asking for
        // login.
        loginAs("13800000002", "secret2");
        tapFirst();
        Intent profile = nextStarted();
        assertEquals(UserOtherDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("user_id"));
    }

    @Test
    public void aTapOnYourselfAsksMainForTheMeTab() {
        // This account is expected to be 林晓, user id 1, so the first row is the logged-in user.
        loginAs("13800000001", "secret1");
        tapFirst();
        assertTrue(screen.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because the application may already hold earlier ones.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("action_switch_tab", last.getAction());
        assertEquals(3, last.getIntExtra("current_index", -1));
    }
}

/*
 * Drives UserOtherDetailActivity under Robolectric as a logged-in user viewing another user's
 * profile, using the shared AppTestSupport helpers to launch, wait, click and drag. The first test
 * checks the toolbar and tab titles and the count shown by each of the three RecordListFragment
 * tabs. It then checks that the mine list switches between grid and list layouts and that a row
 * opens RecordDetailActivity. It ends by checking that the titles take the pronoun of the viewed
 * user's gender. The second test checks that a drag past the end of a 16-item list loads one more
 * item and no more.
 */
package com.drarovan.musicbible.module.user;

import static com.drarovan.musicbible.AppTestSupport.click;
import static com.drarovan.musicbible.AppTestSupport.drag;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.publishRecords;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.record.fragment.RecordListFragment;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27: another user's profile with its three record tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserOtherDetailTest {

    /**
     * Returns the root view of the RecordListFragment whose "record_me" argument equals type. It
     * gives null while no such fragment is attached, and the callers poll it through waitUntil for
     * that reason.
     */
    private static View listOf(UserOtherDetailActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordListFragment && type.equals(f.getArguments().getString("record_me"))) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void profileWithItsThreeRecordTabs() {
        loginAs("13800000001", "secret1");
        UserOtherDetailActivity a = launch(UserOtherDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "2"));
        View root = a.getWindow().getDecorView();
        // The name is filled in asynchronously, so the test waits for it before any other check.
        waitUntil(() -> "老周".equals(text(root, R.id.tv_user_name)));
        assertEquals("他的主页", text(root, R.id.toolbar_title_center));
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tab_layout);
        String[] titles = {"他的唱片", "他的收藏", "他的唱片库"};
        for (int i = 0; i < titles.length; i++) {
            // Child 1 of each tab's view is read as its title TextView, so these checks depend on
            // how the tab layout builds its items.
            assertEquals(titles[i], ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Each tab lists the user's own records, favourites and library
        String[][] counts = {{"record_mine", "共4张唱片"}, {"record_collection", "共0张唱片"}, {"record_exist", "共2张唱片"}};
        for (String[] c : counts) {
            // Each tab is polled on its own because its fragment and count label appear only after
            // that tab's own load. All three fragments must exist, so the pager has to have
            // created them.
            waitUntil(() -> listOf(a, c[0]) != null && c[1].equals(text(listOf(a, c[0]), R.id.tv_record_number)));
        }
        // Clicking the third tab must move the pager to index 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());

        // listOf finds the mine fragment by its argument, so it is still found while another tab
        // is shown.
        View mine = listOf(a, "record_mine");
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.id_recycler_view);
        click(mine.findViewById(R.id.iv_option_gridview));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        click(mine.findViewById(R.id.iv_option_listview));
        assertTrue(!(list.getLayoutManager() instanceof GridLayoutManager));
        // Row 0 is tapped after switching back to the list layout, and nextStarted must report
        // RecordDetailActivity as the next started activity.
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());

        // user 1 is a woman (gender "0")
        UserOtherDetailActivity her = launch(UserOtherDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "1"));
        waitUntil(() -> "她的主页".equals(text(her, R.id.toolbar_title_center)));
        ViewGroup herTabs = (ViewGroup) her.findViewById(R.id.tab_layout);
        assertEquals("她的唱片", ((TextView) ((ViewGroup) herTabs.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aDragToTheEndLoadsTheNextPageOnce() {
        loginAs("13800000002", "secret2");
        publishRecords("唱片", 12);
        UserOtherDetailActivity a = launch(UserOtherDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "2"));
        waitUntil(() -> listOf(a, "record_mine") != null);
        RecyclerView list = (RecyclerView) listOf(a, "record_mine").findViewById(R.id.id_recycler_view);
        // 16 is the 4 records the other test counts for user 2 plus the 12 just published.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        // one long drag from the top to the end, held there and let go
        drag(list, 100000);
        // Waits for at least one more item to arrive.
        waitUntil(() -> list.getAdapter().getItemCount() >= 17);
        // The 500 ms pause gives a second load time to add items, so an exact 17 shows that the
        // drag loaded the next page only once.
        settle(500);
        assertEquals(17, list.getAdapter().getItemCount());
    }
}

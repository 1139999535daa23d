/*
 * Checks MainActivity's Timeline tab, a list of published record cards with a footer row after
 * them. timeline starts the main screen, selects tab 2 and waits for the given number of cards
 * plus the footer; footer reads the footer's text. The tests check card text and taps, with the
 * publisher tap depending on login state and on whether the card is one's own. They also check
 * that an empty entry shows nothing from the card before it, and that dragging to the end of a
 * full page loads one more page exactly once.
 */
package com.drarovan.musicbible.module.main.fragment;

import static com.drarovan.musicbible.AppTestSupport.assertLoginAsked;
import static com.drarovan.musicbible.AppTestSupport.drag;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.publishRecords;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.page;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.startMain;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.main.adapter.TimelineAdapter;
import com.drarovan.musicbible.module.model.main.TimeLineM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.user.UserOtherDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: the Timeline tab lists newly published records from the server; card and publisher taps. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineFragmentTest {

    /**
     * Kept so a test can read the page shown after a tap switches tabs.
     */
    private MainActivity main;

    /** Opens the Timeline tab and waits for this many cards (plus the footer row). */
    private RecyclerView timeline(int cards) {
        main = startMain();
        tapTab(main, 2);
        // Cards and footer share one adapter, so 4 cards means waiting for 5 items.
        RecyclerView list = (RecyclerView) page(main).findViewById(R.id.id_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == cards + 1);
        return list;
    }

    private static String footer(RecyclerView list) {
        // The footer is always the adapter's last item; its textView holds the paging status.
        return text(row(list, list.getAdapter().getItemCount() - 1), R.id.textView);
    }

    @Test
    public void cardsOpenTheRecordAndPublishersTheirPage() {
        RecyclerView list = timeline(4);
        // Row 0 is the newest card.
        View newest = row(list, 0);
        assertEquals("巴赫平均律", text(newest, R.id.tv_title));
        assertEquals("The Well-Tempered Clavier", text(newest, R.id.tv_subtitle));
        assertEquals("老周", text(newest, R.id.tv_name_sender));
        assertEquals("2017-03-06", text(newest, R.id.tv_time));
        // Four cards are a short page: the list ends there.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.list_footer_no_more), footer(list));

        row(list, 0).findViewById(R.id.rela_container).performClick();
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The record id arrives as an int inside the serialized model.
        assertEquals(6, ((RecordM) detail.getSerializableExtra("RECORD_MODEL")).getId());

        // Logged out, a publisher tap asks for a login and opens nothing else.
        row(list, 0).findViewById(R.id.lin_publisher).performClick();
        // Logged out, the publisher tap starts only the login screen.
        assertLoginAsked(nextStarted());

        loginAs("13800000001", "secret1");
        // The same row after login now opens the publisher's profile.
        row(list, 0).findViewById(R.id.lin_publisher).performClick();
        Intent other = nextStarted();
        assertEquals(UserOtherDetailActivity.class.getName(), other.getComponent().getClassName());
        // The publisher's user id travels as the string "2".
        assertEquals("2", other.getStringExtra("user_id"));

        // One's own card switches to the Me tab.
        assertEquals("林晓", text(row(list, 1), R.id.tv_name_sender));
        // This card is the logged-in user's own, so no profile screen should start.
        row(list, 1).findViewById(R.id.lin_publisher).performClick();
        settle(100);
        // Finding tv_nickName on the current page shows that the Me tab is now showing, and the
        // null below shows no screen was started.
        assertNotNull(page(main).findViewById(R.id.tv_nickName));
        assertNull(nextStarted());
    }

    @Test
    public void anEntryWithoutARecordKeepsNothingOfTheCardBefore() {
        RecyclerView list = timeline(4);
        ((TimelineAdapter) list.getAdapter()).setData(Collections.singletonList(new TimeLineM()));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View card = row(list, 0);
        // Empty strings show that the recycled row kept no text from the card previously shown
        // there.
        assertEquals("", text(card, R.id.tv_title));
        assertEquals("", text(card, R.id.tv_name_sender));
        card.findViewById(R.id.rela_container).performClick();
        card.findViewById(R.id.lin_publisher).performClick();
        // Neither tap starts anything for an entry that has no record.
        assertNull(nextStarted());
    }

    @Test
    public void aFullPageLoadsTheNextOneAtTheEnd() {
        // Logging in as another user and publishing 12 records makes enough cards for a full first
        // page.
        loginAs("13800000002", "secret2");
        publishRecords("唱片", 12);

        // The first page stops at 15 cards. After the drag the count reaches 17, that is 16 cards
        // plus the footer, so the second page adds one card.
        RecyclerView list = timeline(15);
        // The newest card shows a relative time string instead of a date.
        assertEquals("刚刚", text(row(list, 0), R.id.tv_time));
        // one long drag from the top to the end, held there and let go: the next page comes once
        drag(list, 100000);
        String noMore = RuntimeEnvironment.getApplication().getString(R.string.list_footer_no_more);
        // Waits for the count and the no-more footer together, since both change when the second
        // page arrives.
        waitUntil(() -> list.getAdapter().getItemCount() == 17 && noMore.equals(footer(list)));
        // Row 15 is the 16th card, the one the second page brought.
        assertEquals("哥德堡变奏曲", text(row(list, 15), R.id.tv_title));
        settle(500);
        // Still 17 after settling shows the drag loaded only one more page and did not repeat the
        // load.
        assertEquals(17, list.getAdapter().getItemCount());
    }
}

/*
 * Checks the three personal record lists that one screen shows for the type string in its intent,
 * and how they page. A logged-in user with records sees each list under its own toolbar title, and
 * a user without records sees the empty text. On a shorter screen, scrolling or dragging to the
 * end loads page 2 once and loads nothing after a short page.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.drag;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.publishRecords;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.texts;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J26: my records, my collection and my record library, with paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordListTest {

    /**
     * Builds the intent for one list type and starts the screen; each call gives a new activity,
     * so one test can open several lists in turn.
     */
    private Activity open(String type) {
        return launch(RecordListActivity.createIntent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void myRecordsCollectionAndLibraryOfTheLoggedInUser() {
        loginAs("13800000001", "secret1");
        Activity mine = open("record_mine");
        assertEquals("我的唱片", text(mine, R.id.toolbar_title_center));
        RecyclerView rows = mine.findViewById(R.id.id_recycler_view);
        waitForTexts(rows, R.id.tv_title, "中国民歌集", "莫扎特第40号交响曲", "贝多芬钢琴奏鸣曲", "巴赫无伴奏大提琴组曲", "哥德堡变奏曲");
        // Row 4 is the fifth and last title, 哥德堡变奏曲, which is expected to carry record id 1.
        rows.getChildAt(4).performClick();
        assertEquals(1, ((RecordM) nextStarted().getSerializableExtra("RECORD_MODEL")).getId());

        Activity collection = open("record_collection");
        assertEquals("我的收藏", text(collection, R.id.toolbar_title_center));
        waitForTexts(collection.findViewById(R.id.id_recycler_view), R.id.tv_title, "巴赫无伴奏大提琴组曲", "哥德堡变奏曲");

        Activity library = open("record_exist");
        assertEquals("我的唱片库", text(library, R.id.toolbar_title_center));
        waitForTexts(library.findViewById(R.id.id_recycler_view), R.id.tv_title, "贝多芬第九交响曲");
    }

    @Test
    public void userWithoutRecordsSeesTheEmptyText() {
        loginAs("carol@example.com", "secret4");
        Activity mine = open("record_mine");
        String empty = mine.getString(R.string.info_record_empty_mime);
        waitUntil(() -> texts(mine.getWindow().getDecorView(), R.id.tv_emptylist).equals(Collections.singletonList(empty)));
    }

    /**
     * Replaces the class's tall screen with a 640dp one, so the list reaches below the view and
     * its end has to be reached by scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsPageTwoThenStopsAfterTheShortPage() {
        loginAs("carol@example.com", "secret4");
        // Seventeen records for a user whose list was empty: 15 fill page 1, which leaves 2 for
        // page 2.
        publishRecords("分页唱片", 17);
        Activity mine = open("record_mine");
        RecyclerView rows = mine.findViewById(R.id.id_recycler_view);
        // page 1: the 15 newest, then the footer offering more
        waitUntil(() -> rows.getAdapter().getItemCount() == 16);
        // The top row is the last record published, 分页唱片17, and page 1 ends at 分页唱片3, since 17 −
        // 15 + 1 = 3.
        assertEquals("分页唱片17", texts(rows, R.id.tv_title).get(0));
        rows.scrollToPosition(15);
        waitUntil(() -> texts(rows, R.id.textView).equals(Collections.singletonList(mine.getString(R.string.list_footer_more))));
        List<String> shown = texts(rows, R.id.tv_title);
        assertEquals("分页唱片3", shown.get(shown.size() - 1));

        // the user drags on at the end: page 2 brings the two oldest and the footer says no more
        rows.smoothScrollBy(0, 300);
        // 15 records, plus 2 from page 2, plus the footer makes 18 adapter items.
        waitUntil(() -> rows.getAdapter().getItemCount() == 18);
        rows.scrollToPosition(17);
        waitUntil(() -> texts(rows, R.id.textView).equals(Collections.singletonList(mine.getString(R.string.list_footer_no_more))));
        shown = texts(rows, R.id.tv_title);
        assertEquals(Arrays.asList("分页唱片3", "分页唱片2", "分页唱片1"), shown.subList(shown.size() - 3, shown.size()));

        // A further scroll after the short page must not ask for a page 3, so the count after the
        // pause is still 18.
        rows.smoothScrollBy(0, 300);
        settle(500);
        assertEquals(18, rows.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDragToTheEndLoadsPageTwoOnce() {
        loginAs("carol@example.com", "secret4");
        publishRecords("分页唱片", 17);
        RecyclerView rows = open("record_mine").findViewById(R.id.id_recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 16);
        // one long drag from the top to the end, held there and let go
        drag(rows, 100000);
        // Waits for at least 18 rather than exactly 18, so a second load of page 2 cannot leave
        // the wait hanging; the equality check after the pause catches it instead.
        waitUntil(() -> rows.getAdapter().getItemCount() >= 18);
        settle(500);
        assertEquals(18, rows.getAdapter().getItemCount());
    }
}

/*
 * Checks the Category tab of MainActivity against six server-filled sections, each found by its
 * container id. tap waits until a section is visible and its grid holds the expected number of
 * items, clicks one row and returns the intent it started. all clicks a section's "all" label and
 * returns that intent. The single test first taps an item in every section and checks the target
 * screen and its extras, then taps every "all" link. Both helpers read the field category, so the
 * test sets it before calling them.
 */
package com.drarovan.musicbible.module.main.fragment;

import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.page;
import static com.drarovan.musicbible.module.main.activity.MainActivityTest.startMain;

import static com.drarovan.musicbible.module.main.activity.MainActivityTest.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.record.activity.BillboardListActivity;
import com.drarovan.musicbible.module.record.activity.BillboardRecordListActivity;
import com.drarovan.musicbible.module.record.activity.MusicianSearchListActivity;
import com.drarovan.musicbible.module.record.activity.PublisherRecordListActivity;
import com.drarovan.musicbible.module.record.activity.PublisherSearchListActivity;
import com.drarovan.musicbible.module.record.activity.RecordSearchListActivity;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the Category tab's six sections from the server, their item taps and "all" links. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    /**
     * Root view of the Category page; null until the test sets it, so tap and all must run after
     * that.
     */
    private View category;

    /** Waits until the section shows this many items from the server, taps the one at position and returns what it opens. */
    private Intent tap(int id, int count, int position) {
        // Every section uses the same inner ids, so the grid and the "all" label are looked up
        // inside the section's own container.
        View section = category.findViewById(id);
        RecyclerView grid = (RecyclerView) section.findViewById(R.id.recycler_view);
        // Waiting for the exact count rather than any content keeps the click off a list that is
        // only partly filled. For example, the LP section waits for 4 items before row 0 is
        // tapped.
        waitUntil(() -> section.getVisibility() == View.VISIBLE && grid.getAdapter() != null
                && grid.getAdapter().getItemCount() == count);
        row(grid, position).performClick();
        // The intent is returned without checks; callers assert on its component and extras.
        return nextStarted();
    }

    private Intent all(int id) {
        category.findViewById(id).findViewById(R.id.tv_label_all).performClick();
        Intent intent = nextStarted();
        // Asserting here makes a label that starts nothing fail at this point rather than in the
        // caller's getComponent.
        assertNotNull(intent);
        return intent;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Intents from these taps carry explicit components, so the class name identifies the
        // screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void sectionsShowTheServersContentAndOpenIt() {
        MainActivity main = startMain();
        // Index 1 selects the Category tab; page(main) then gives the content view that the
        // helpers search.
        tapTab(main, 1);
        category = page(main);

        // The LP section holds four records; position 0 is tapped.
        Intent record = tap(R.id.category_record_lp, 4, 0);
        assertOpens(RecordDetailActivity.class, record);
        assertEquals("哥德堡变奏曲", ((RecordM) record.getSerializableExtra("RECORD_MODEL")).getTitle_cn());

        Intent label = tap(R.id.category_publisher, 3, 1);
        assertOpens(PublisherRecordListActivity.class, label);
        // Publisher ids travel as strings. Position 1 is the second publisher, whose id is "2".
        assertEquals("2", label.getStringExtra("lable_id"));
        assertEquals("Decca", label.getStringExtra("lable_name"));

        Intent composer = tap(R.id.category_composer, 3, 0);
        assertOpens(CharacterDetailActivity.class, composer);
        assertEquals("1", composer.getStringExtra("CHARACTER_ID"));
        // Composer and artist taps open the same detail screen. ARTIST_TYPE tells them apart: 0
        // here, 1 for the artist below, with -1 only as the unset default.
        assertEquals(0, composer.getIntExtra("ARTIST_TYPE", -1));
        assertEquals("Johann Sebastian Bach", composer.getStringExtra("CHARACTER_NAME"));

        Intent artist = tap(R.id.category_artist, 3, 0);
        assertEquals("4", artist.getStringExtra("CHARACTER_ID"));
        assertEquals(1, artist.getIntExtra("ARTIST_TYPE", -1));
        assertEquals("Glenn Gould", artist.getStringExtra("CHARACTER_NAME"));

        // Position 1 in the billboard section is the list with id "2".
        Intent board = tap(R.id.category_billboard, 3, 1);
        assertOpens(BillboardRecordListActivity.class, board);
        assertEquals("2", board.getStringExtra("billboard_id"));
        assertEquals("发烧黑胶", board.getStringExtra("billboard_name"));

        // The CD section works like the LP one, but its first item is a different record.
        assertEquals("巴赫无伴奏大提琴组曲", ((RecordM) tap(R.id.category_record_cd, 4, 0).getSerializableExtra("RECORD_MODEL")).getTitle_cn());

        // The LP "all" link is identified only by its media_type extra.
        assertEquals("lp", all(R.id.category_record_lp).getStringExtra("media_type"));
        assertOpens(PublisherSearchListActivity.class, all(R.id.category_publisher));
        Intent composers = all(R.id.category_composer);
        assertOpens(MusicianSearchListActivity.class, composers);
        assertEquals("search_composer", composers.getStringExtra("search_type"));
        // The music style is passed as the string "0", not as an int.
        assertEquals("0", composers.getStringExtra("musicstyle_type"));
        assertEquals("search_artist", all(R.id.category_artist).getStringExtra("search_type"));
        assertOpens(BillboardListActivity.class, all(R.id.category_billboard));
        Intent cds = all(R.id.category_record_cd);
        assertOpens(RecordSearchListActivity.class, cds);
        // The CD "all" link opens the same search list as LP, separated only by media_type.
        assertEquals("cd", cds.getStringExtra("media_type"));
    }
}

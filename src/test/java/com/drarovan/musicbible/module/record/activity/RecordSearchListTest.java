/*
 * Opens the record browse screen for one medium and searches it by typing a word and pressing
 * Enter. The LP test filters to one record, switches that list to a three-column grid, opens the
 * record's detail, then switches back and clears the field to list every LP again. The CD test
 * expects a word with no match to leave only the empty text.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.host;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.texts;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J20: browse and search the records of one medium (LP / CD). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordSearchListTest {

    /**
     * Set by open and shared by the helpers and both tests, so each test calls open before
     * anything else.
     */
    private Activity screen;
    private RecyclerView rows;
    private EditText field;

    private void open(String medium) {
        RecordSearchListActivity.start(host(), medium);
        screen = launch(nextStarted());
        rows = screen.findViewById(R.id.id_recycler_view);
        field = screen.findViewById(R.id.et_search_type);
    }

    /**
     * Submits the word with an Enter key-down sent to the field, which is how both tests start a
     * search.
     */
    private void search(String word) {
        field.setText(word);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void lpRecordsSearchToggleGridAndOpenDetail() {
        open("lp");
        assertEquals(screen.getString(R.string.hint_search_lp), field.getHint().toString());
        waitForTexts(rows, R.id.tv_title, "哥德堡变奏曲", "贝多芬第九交响曲", "巴赫平均律", "莫扎特第40号交响曲");

        search("巴赫");
        waitForTexts(rows, R.id.tv_title, "巴赫平均律");

        // The same toolbar icon switches between list and grid; the test waits for the grid layout
        // manager and two children before it taps the first child.
        screen.findViewById(R.id.toolbar_iv_grid_or_list).performClick();
        waitUntil(() -> rows.getLayoutManager() instanceof GridLayoutManager && rows.getChildCount() == 2);
        assertEquals(3, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        rows.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 巴赫平均律 is expected to be record id 6, the same id the advanced search test expects for
        // it.
        assertEquals(6, ((RecordM) detail.getSerializableExtra("RECORD_MODEL")).getId());

        // back to the list; clearing the field lists every LP again
        screen.findViewById(R.id.toolbar_iv_grid_or_list).performClick();
        screen.findViewById(R.id.iv_clear).performClick();
        waitForTexts(rows, R.id.tv_title, "哥德堡变奏曲", "贝多芬第九交响曲", "巴赫平均律", "莫扎特第40号交响曲");
    }

    @Test
    public void cdSearchWithoutMatchShowsTheEmptyText() {
        open("cd");
        waitUntil(() -> texts(rows, R.id.tv_title).size() == 5);
        search("Goldberg");
        String empty = screen.getString(R.string.title_emptylists_record_cd);
        waitUntil(() -> texts(screen.getWindow().getDecorView(), R.id.tv_emptylist).equals(Collections.singletonList(empty)));
        // Searching the whole window makes sure no record title is left anywhere on screen, not
        // only inside the list.
        assertTrue(texts(screen.getWindow().getDecorView(), R.id.tv_title).isEmpty());
    }
}

/*
 * Fills the advanced search form through its pickers and keyword field, submits it, and checks the
 * result list that opens. Bottom pickers are dialog fragments found by tag, and picker screens are
 * answered through a shared helper. Each submit starts a new result screen, while the form,
 * created once per test, keeps its choices. The tests cover a full form narrowing to one record, a
 * style alone, a label with and without a keyword, and paging that must not add a page twice.
 */
package com.drarovan.musicbible.module.search.activity;

import static com.drarovan.musicbible.AppTestSupport.answerFromList;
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

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J17 advanced search with its pickers (J50 bottom picker, J21 / J22 picker screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AdvanceSearchTest {

    /**
     * Created anew before each test; the pickers write their choices into its text views, and
     * later submits in the same test reuse them.
     */
    private AdvanceSearchActivity form;

    @Before
    public void setUp() {
        form = launch(AdvanceSearchActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    /** Opens a bottom picker (J50) by its row, taps the option at this position and returns the picker's list. */
    private RecyclerView pickFromBottom(int rowId, int position) {
        form.findViewById(rowId).performClick();
        // A one-element array holds the fragment because the lambda cannot assign a local
        // variable; the wait also needs the dialog itself, which exists only once the fragment has
        // created it.
        final DialogFragment[] f = new DialogFragment[1];
        waitUntil(() -> (f[0] = (DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag("item_bottom_dialog_fragment")) != null && f[0].getDialog() != null);
        Dialog dialog = f[0].getDialog();
        RecyclerView options = dialog.findViewById(R.id.dialog_recycler_view);
        // RecyclerView keeps view holders only for rows it has laid out, so a far position such as
        // a year is scrolled into view first and then waited for.
        options.scrollToPosition(position);
        waitUntil(() -> options.findViewHolderForAdapterPosition(position) != null);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waiting for the dialog to close lets the chosen value reach the form before the caller
        // reads it.
        waitUntil(() -> !dialog.isShowing());
        return options;
    }

    /** Taps the row that opens a picker screen (J21, J22) and picks its row at this position. */
    private void pickFromScreen(int rowId, int position) {
        form.findViewById(rowId).performClick();
        answerFromList(form, position);
    }

    @Test
    public void formWithPickersFindsTheMatchingRecord() {
        pickFromBottom(R.id.rela_search_style, 1);
        assertEquals("classical", text(form, R.id.tv_search_style));
        pickFromScreen(R.id.rela_search_composer, 0);
        assertEquals("Johann SebastianBach", text(form, R.id.tv_search_composer));
        pickFromScreen(R.id.rela_search_artist, 0);
        assertEquals("GlennGould", text(form, R.id.tv_search_artist));
        // the long year list opens at 40 % of the screen's height
        RecyclerView years = pickFromBottom(R.id.rela_search_year, 1965 - 1947);
        // The cast truncates, so the expected height is 40 % of the screen height rounded down to
        // whole pixels.
        assertEquals((int) (ScreenUtils.getScreenHeight(form) * 0.4), years.getLayoutParams().height);
        assertEquals("1965", text(form, R.id.tv_search_year));

        form.findViewById(R.id.btn_search).performClick();
        Intent results = nextStarted();
        AdvanceSearchRecordListActivity list = (AdvanceSearchRecordListActivity) launch(results);
        RecyclerView rows = list.findViewById(R.id.id_recycleview);
        // Style, composer, artist and year together are expected to leave the single record 巴赫平均律,
        // id 6.
        waitForTexts(rows, R.id.tv_title, "巴赫平均律");
        rows.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, ((RecordM) detail.getSerializableExtra("RECORD_MODEL")).getId());
    }

    @Test
    public void folkStyleFindsTheFolkRecord() {
        pickFromBottom(R.id.rela_search_style, 3);
        assertEquals("folk", text(form, R.id.tv_search_style));
        form.findViewById(R.id.btn_search).performClick();
        AdvanceSearchRecordListActivity list = (AdvanceSearchRecordListActivity) launch(nextStarted());
        waitForTexts(list.getWindow().getDecorView(), R.id.tv_title, "中国民歌集");
    }

    @Test
    public void labelAndKeywordNarrowTheResultsOrShowTheEmptyText() {
        pickFromScreen(R.id.rela_search_lable, 1);
        assertEquals("Decca", text(form, R.id.tv_search_lable));
        form.findViewById(R.id.btn_search).performClick();
        AdvanceSearchRecordListActivity list = (AdvanceSearchRecordListActivity) launch(nextStarted());
        waitForTexts(list.findViewById(R.id.id_recycleview), R.id.tv_title, "巴赫无伴奏大提琴组曲", "莫扎特第40号交响曲", "中国民歌集");

        ((android.widget.EditText) form.findViewById(R.id.et_keyword)).setText("Beethoven");
        // The label on the form is still Decca, so this search asks for Decca and Beethoven
        // together and expects the empty text.
        form.findViewById(R.id.btn_search).performClick();
        list = (AdvanceSearchRecordListActivity) launch(nextStarted());
        String empty = list.getString(R.string.info_record_empty);
        View root = list.getWindow().getDecorView();
        // The check uses contains rather than equals, so it still passes if other views with that
        // id are in the window.
        waitUntil(() -> texts(root, R.id.tv_emptylist).contains(empty));
    }

    @Test
    public void twoStopsAtTheEndWhileThePageLoadsAddItOnce() {
        loginAs("carol@example.com", "secret4");
        // Twelve records: page 1 shows ten plus the footer and page 2 the other two, so 13 items
        // is the total for a single load, and 15 would mean page 2 was added twice.
        publishRecords("分页唱片", 12);
        ((android.widget.EditText) form.findViewById(R.id.et_keyword)).setText("分页唱片");
        form.findViewById(R.id.btn_search).performClick();
        AdvanceSearchRecordListActivity list = (AdvanceSearchRecordListActivity) launch(nextStarted());
        RecyclerView rows = list.findViewById(R.id.id_recycleview);
        waitUntil(() -> rows.getAdapter().getItemCount() == 11); // ten records and the footer
        // the user's scrolling stops at the end twice before page 2 has come
        drag(rows, 100000);
        drag(rows, 100000);
        waitUntil(() -> rows.getAdapter().getItemCount() >= 13);
        settle(500);
        assertEquals(13, rows.getAdapter().getItemCount());
    }
}

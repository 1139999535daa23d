/*
 * Builds the keyword search screen through a controller, so a test can destroy the screen and
 * build it again. Typing shows suggestions. A tapped suggestion, a hot word, a history word or a
 * keyboard search fills the field and shows three result tabs, each a fragment whose list rows
 * open a record, track or musician detail. The tests also cover the five-word history and how it
 * survives a rebuilt screen, the empty text, and paging of the records tab.
 */
package com.drarovan.musicbible.module.search.activity;

import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.publishRecords;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.texts;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;
import com.drarovan.musicbible.module.web.detail.TracksDetailActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J16: keyword search with suggestions, hot words, history, three result tabs and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchEditTest {

    /**
     * Kept so the history test can pause, stop and destroy the screen before opening a fresh one.
     */
    private ActivityController<SearchEditActivity> page;
    private SearchEditActivity activity;
    private EditText field;

    private void open() {
        page = Robolectric.buildActivity(SearchEditActivity.class,
                SearchEditActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        activity = page.get();
        field = activity.findViewById(R.id.et_search_edit);
    }

    /** The page of tab i (records, tracks, musicians). */
    private View tab(int i) {
        // Relies on the fragment manager listing the three tab fragments in tab order; an index
        // past the fragments added so far throws.
        Fragment f = activity.getSupportFragmentManager().getFragments().get(i);
        return f.getView();
    }

    private void tapRow(View page, int position) {
        ListView list = page.findViewById(R.id.id_listview);
        // The position is passed as both the row position and the item id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void suggestionsThenThreeResultTabsOpenTheirDetailPages() {
        open();
        field.setText("Moz");
        RecyclerView suggestions = activity.findViewById(R.id.id_recyclerview);
        // Only typing happens here, with no search action, so these rows are suggestions.
        waitForTexts(suggestions, R.id.tv_associated_title, "Mozart Requiem", "Mozart Symphony No. 40");
        assertEquals(View.VISIBLE, suggestions.getVisibility());

        // A tapped suggestion puts its full title in the field and runs the search, which shows
        // the result area with tab 0.
        suggestions.getChildAt(0).performClick();
        assertEquals("Mozart Requiem", field.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_part02).getVisibility());
        waitForTexts(tab(0), R.id.tv_title, "莫扎特安魂曲");
        tapRow(tab(0), 0);
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, ((RecordM) detail.getSerializableExtra("RECORD_MODEL")).getId());

        // a new keyword from the keyboard goes to the current tab; another tab gets it when shown
        field.setText("安魂曲");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForTexts(tab(0), R.id.tv_title, "莫扎特安魂曲");
        ViewGroup tabs = activity.findViewById(R.id.id_commontablayout);
        // Selecting tab 1 is what brings the keyword there; its first row opens the track with id
        // 3.
        tabs.getChildAt(1).performClick();
        waitForTexts(tab(1), R.id.tv_title, "安魂曲");
        tapRow(tab(1), 0);
        detail = nextStarted();
        assertEquals(TracksDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("TUNE_ID"));

        field.setText("Gould");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Gould search is submitted while tab 1 is current, and tab 2 picks it up when
        // selected. Its single musician row opens id 4 with artist type 1, and the default of -1
        // tells a missing extra apart.
        tabs.getChildAt(2).performClick();
        waitUntil(() -> texts(tab(2), R.id.tv_title).size() == 1);
        tapRow(tab(2), 0);
        detail = nextStarted();
        assertEquals(CharacterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("CHARACTER_ID"));
        assertEquals(1, detail.getIntExtra("ARTIST_TYPE", -1));
    }

    @Test
    public void hotWordSearchesAndKeepsHistoryWhileLoggedIn() {
        // History is kept only while logged in, so this test logs in first.
        loginAs("13800000001", "secret1");
        open();
        ViewGroup hot = activity.findViewById(R.id.taglayout_words_hot);
        hot.getChildAt(0).performClick();
        assertEquals("巴赫", field.getText().toString());
        waitForTexts(tab(0), R.id.tv_title, "巴赫无伴奏大提琴组曲", "巴赫平均律");

        // the history keeps the newest five words, newest first
        for (String word : new String[]{"Decca", "Bach", "Gould", "Mozart", "Karajan"}) {
            field.setText(word);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        field.setText("");
        ListView history = activity.findViewById(R.id.lv_words_history);
        // Together with the hot word 巴赫 this makes six searches, so the oldest one, 巴赫, drops out
        // and the list ends at Decca.
        waitUntil(() -> Arrays.asList("Karajan", "Mozart", "Gould", "Bach", "Decca").equals(texts(history, R.id.tv_title)));
        // a tap on a history word searches it; its delete icon removes it
        history.performItemClick(history.getChildAt(1), 1, 1);
        assertEquals("Mozart", field.getText().toString());
        field.setText("");
        waitUntil(() -> texts(history, R.id.tv_title).size() == 5);
        // Row 0 is still Karajan, because the tap on Mozart did not move Mozart up; deleting
        // Karajan leaves the four older words.
        history.getChildAt(0).findViewById(R.id.iv_cancle).performClick();
        waitUntil(() -> Arrays.asList("Mozart", "Gould", "Bach", "Decca").equals(texts(history, R.id.tv_title)));

        activity.findViewById(R.id.tv_search_advance).performClick();
        assertEquals(AdvanceSearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // leaving the page saves the history; the page opened again shows it
        page.pause().stop().destroy();
        // The rebuilt screen must show the four words left after the delete, not the five shown
        // before it.
        open();
        ListView again = activity.findViewById(R.id.lv_words_history);
        waitUntil(() -> Arrays.asList("Mozart", "Gould", "Bach", "Decca").equals(texts(again, R.id.tv_title)));
    }

    @Test
    public void noMatchShowsTheEmptyText() {
        open();
        field.setText("Vivaldi");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String empty = activity.getString(R.string.info_search_empty);
        // Tab 0, the records tab, shows the empty text for a word with no match.
        waitUntil(() -> Collections.singletonList(empty).equals(texts(tab(0), R.id.tv_emptylist)));
    }

    @Test
    public void resultsPageOnAtTheEndAndStopAfterAShortPage() {
        loginAs("carol@example.com", "secret4");
        publishRecords("分页唱片", 11);
        open();
        field.setText("分页");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // page 1 holds 10; reaching its end brings page 2 (one record), whose shortness ends the list
        String noMore = activity.getString(R.string.list_footer_no_more);
        waitUntil(() -> texts(tab(0), R.id.textView).equals(Collections.singletonList(noMore)));
        ListView list = tab(0).findViewById(R.id.id_listview);
        List<String> shown = texts(list, R.id.tv_title);
        // Results here run oldest first, unlike the personal record lists, so the last three rows
        // are 9, 10 and 11.
        assertEquals(Arrays.asList("分页唱片9", "分页唱片10", "分页唱片11"), shown.subList(shown.size() - 3, shown.size()));
        settle(500);
        // The footer is a ListView footer view, so it is subtracted. A count of 11 after the pause
        // shows that no page was loaded twice and none was loaded after the short page.
        assertEquals(11, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}

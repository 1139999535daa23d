/*
 * Checks that tapping an item in three list screens starts the matching detail activity. It also
 * checks that the detail page loads the expected web app route into its WebView, shows the
 * expected toolbar title and finishes on back. opensAndCloses holds those shared checks and is
 * public static, so other test classes can call it. tapFirstRow waits for a RecyclerView to fill
 * before tapping row 0. Each test builds its own caller: a billboard list, the artist search list
 * and the track tab of the search screen.
 */
package com.drarovan.musicbible.module.web.detail;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.record.activity.BillboardRecordListActivity;
import com.drarovan.musicbible.module.record.activity.MusicianSearchListActivity;
import com.drarovan.musicbible.module.search.activity.SearchEditActivity;
import com.drarovan.musicbible.module.search.fragment.SearchTracksFragment;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48 (issue 8): record, musician and tune pages started from their callers load their page of the web app. */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    /**
     * Base of every expected URL; a route such as "record/1" is appended to it.
     */
    static final String APP = "https://api.app-host.example/app/index.html#!/";

    /** Opens the page the caller asked for, checks its URL and title, and that back closes it. */
    public static void opensAndCloses(Intent started, Class<? extends Activity> type, String url, String title) {
        // The intent's target is checked before launch, so a wrong target fails here rather than
        // later as a missing view.
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity page = launch(started);
        // Robolectric's WebView shadow records the last URL passed to loadUrl without fetching
        // anything.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.id_webview)).getLastLoadedUrl());
        assertEquals(title, text(page, R.id.toolbar_title_center));
        // Back must finish the page itself; isFinishing is true once finish has been called.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    static void tapFirstRow(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.id_recycler_view);
        // Waits for at least two items before tapping the first.
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        row(rv, 0).performClick();
    }

    @Test
    public void recordPageFromABillboard() {
        Activity billboard = launch(BillboardRecordListActivity.createIntent(RuntimeEnvironment.getApplication(), "3", "巴赫专辑"));
        tapFirstRow(billboard);
        opensAndCloses(nextStarted(), RecordDetailActivity.class, APP + "record/1", "哥德堡变奏曲");
    }

    @Test
    public void musicianPageFromTheArtistList() {
        Activity artists = launch(MusicianSearchListActivity.createSearchIntent(RuntimeEnvironment.getApplication(), "search_artist", "0"));
        // the artist list (J22) shows only artists
        assertEquals(artists.getString(R.string.hint_search_artist), ((EditText) artists.findViewById(R.id.et_toolbar_search)).getHint().toString());
        waitForTexts(artists.findViewById(R.id.id_recycler_view), R.id.tv_musician_subtitle, "GlennGould", "Herbert vonKarajan", "Jacquelinedu Pré");
        tapFirstRow(artists);
        Intent started = nextStarted();
        // The artist list must pass ARTIST_TYPE 1. The default of -1 makes a missing extra fail
        // the check.
        assertEquals(1, started.getIntExtra("ARTIST_TYPE", -1));
        // The musician and tune pages are expected to show an empty toolbar title.
        opensAndCloses(started, CharacterDetailActivity.class, APP + "artist/4", "");
    }

    @Test
    public void tunePageFromTheTrackSearch() {
        SearchEditActivity search = launch(SearchEditActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        EditText input = (EditText) search.findViewById(R.id.et_search_edit);
        input.setText("哥德堡");
        // Submits the query the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((CommonTabLayout) search.findViewById(R.id.id_commontablayout)).getChildAt(1).performClick();
        Fragment tracks = null;
        // Keeps the last SearchTracksFragment found. If none is attached, tracks stays null and
        // the next line throws.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) if (f instanceof SearchTracksFragment) tracks = f;
        ListView list = (ListView) tracks.getView().findViewById(R.id.id_listview);
        // Waits for laid-out child views as well as adapter items, because performItemClick below
        // is given child 0.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        opensAndCloses(nextStarted(), TracksDetailActivity.class, APP + "tune/1", "");
    }
}

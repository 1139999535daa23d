/*
 * Opens musician search in composer mode and checks the whole flow. The search hint is checked and
 * the initial list is waited for. Typing a fragment brings up suggestions, and choosing one fills
 * the field, hides the suggestions and narrows the results. Tapping the result opens the
 * musician's detail screen with its id and the composer artist type.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.role.ArtistType;
import com.drarovan.musicbible.module.web.detail.CharacterDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J22: browse and search musicians (the artist list is in DetailPagesTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MusicianSearchListTest {

    @Test
    public void composersSuggestSearchAndOpenTheMusician() {
        // "search_composer" selects composer mode, which sets the hint checked below and the
        // artist type passed on to the detail screen.
        Activity screen = launch(MusicianSearchListActivity.createSearchIntent(RuntimeEnvironment.getApplication(), "search_composer", "0"));
        RecyclerView rows = screen.findViewById(R.id.id_recycler_view);
        EditText field = screen.findViewById(R.id.et_toolbar_search);
        assertEquals(screen.getString(R.string.hint_search_composer), field.getHint().toString());
        // The list's subtitles join the name parts with no space between them, while suggestions
        // show the full name with spaces.
        waitForTexts(rows, R.id.tv_musician_subtitle, "Johann SebastianBach", "Ludwig vanBeethoven", "Wolfgang AmadeusMozart");

        // Setting the text is enough to bring up suggestions; no Enter is sent.
        field.setText("Moz");
        RecyclerView suggestions = screen.findViewById(R.id.associated_recycler_view);
        waitForTexts(suggestions, R.id.tv_associated_title, "Wolfgang Amadeus Mozart");
        // Choosing a suggestion copies its text into the field, hides the suggestion list and
        // reruns the search with that text.
        suggestions.getChildAt(0).performClick();
        assertEquals("Wolfgang Amadeus Mozart", field.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        waitForTexts(rows, R.id.tv_musician_subtitle, "Wolfgang AmadeusMozart");

        rows.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(CharacterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("CHARACTER_ID"));
        // The artist type arrives as an int extra equal to ArtistType.COMPOSE's type.
        assertEquals(ArtistType.COMPOSE.getType(), detail.getIntExtra("ARTIST_TYPE", -1));
    }
}

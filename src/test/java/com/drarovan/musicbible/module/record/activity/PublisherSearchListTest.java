/*
 * Drives the label search screen through four steps: it lists every label, filters on a word
 * submitted with Enter, opens a label's records with that label's id and name, and shows the empty
 * text when nothing matches. Each check waits on the list's child count or texts, because rows
 * arrive after the screen starts.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.texts;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.drarovan.musicbible.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J21: browse and search labels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublisherSearchListTest {

    @Test
    public void labelsSearchAndOpenTheLabelsRecords() {
        // The second argument is null here, and the test then expects the full, unfiltered list of
        // labels.
        Activity screen = launch(PublisherSearchListActivity.createIntent(RuntimeEnvironment.getApplication(), null));
        RecyclerView rows = screen.findViewById(R.id.id_recycler_view);
        EditText field = screen.findViewById(R.id.et_toolbar_search);
        assertEquals(screen.getString(R.string.hint_search_lable), field.getHint().toString());
        // three labels and the footer, which says the list is complete
        waitUntil(() -> rows.getChildCount() == 4);
        assertEquals(Collections.singletonList(screen.getString(R.string.list_footer_no_more)), texts(rows, R.id.textView));

        // Lower-case "dec" is expected to match Decca and nothing else: two children means one
        // label row plus the footer.
        field.setText("dec");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Intent records = nextStarted();
        assertEquals(PublisherRecordListActivity.class.getName(), records.getComponent().getClassName());
        // Decca is expected to be label id 2, passed as a string extra under the key spelled
        // lable_id.
        assertEquals("2", records.getStringExtra("lable_id"));
        assertEquals("Decca", records.getStringExtra("lable_name"));

        field.setText("EMI");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        String empty = screen.getString(R.string.title_emptylists_lable);
        // The empty text is looked up from the window's root view, so the check holds wherever the
        // screen places that view relative to the list.
        waitUntil(() -> texts(screen.getWindow().getDecorView(), R.id.tv_emptylist).equals(Collections.singletonList(empty)));
    }
}

/*
 * Checks the video list. setUp starts the list the way the home tab does and waits for the first
 * page. The tests submit keywords through the search field with Enter and then check the narrowed
 * list, a row's click into the detail screen, the empty state, and that a blank keyword restores
 * the full list. Adapter counts include one footer, so 4 means three videos and 2 means one.
 */
package com.drarovan.musicbible.module.media;

import static com.drarovan.musicbible.AppTestSupport.host;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.row;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.VideoM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44: the video list, its keyword search and its rows. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private VideoListActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() {
        // start fires an intent from a host activity. nextStarted picks up that intent, and launch
        // builds the activity from it.
        VideoListActivity.start(host()); // as the home tab's "查看全部视频" does
        activity = launch(nextStarted());
        rv = (RecyclerView) activity.findViewById(R.id.id_recycler_view);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4); // three videos and the footer
    }

    /**
     * A search is submitted by typing the keyword and sending an Enter key-down to the field; no
     * key-up is sent.
     */
    private void search(String keyword) {
        EditText input = (EditText) activity.findViewById(R.id.et_search_type);
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void keywordNarrowsTheListAndARowOpensTheVideo() {
        search("卡拉扬");
        // 2 is one matching video plus the footer.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        View row = row(rv, 0);
        assertEquals("卡拉扬指挥贝多芬第九交响曲", text(row, R.id.tv_video_title));

        row.performClick();
        Intent detail = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row hands over the whole model as a serializable extra, not only its id.
        assertEquals(2, ((VideoM) detail.getSerializableExtra("VIDEO_MODEL")).getId());
    }

    @Test
    public void noMatchShowsTheEmptyTextAndABlankKeywordListsAllAgain() {
        search("不存在的视频");
        // The empty-text view is found only once the empty state is shown, so the test waits for
        // it to be non-null.
        waitUntil(() -> activity.findViewById(R.id.tv_emptylist) != null);
        assertEquals("暂无视频", text(activity, R.id.tv_emptylist));

        // A keyword of only spaces lists everything again. isShown confirms that the list, not the
        // empty view, is visible.
        search("   ");
        waitUntil(() -> rv.getAdapter().getItemCount() == 4 && rv.isShown());
    }
}

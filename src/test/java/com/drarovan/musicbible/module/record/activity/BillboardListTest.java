/*
 * Walks from all billboards to one billboard's records and on to a record's detail. It launches
 * the billboard list, waits for four rows and taps the second. It then launches the intent that
 * tap produced, checks the board's title and record order, and taps the fourth record to check the
 * RecordM it hands to the detail screen.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.drarovan.musicbible.module.web.detail.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J24 all billboards and J25 the records of one billboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BillboardListTest {

    @Test
    public void billboardsOpenTheirRecordsWhichOpenTheDetail() {
        Activity boards = launch(new Intent(RuntimeEnvironment.getApplication(), BillboardListActivity.class));
        assertEquals("全部榜单", text(boards, R.id.toolbar_title_center));
        RecyclerView rows = boards.findViewById(R.id.id_recycler_view);
        // The tall screen configuration lets all four rows be attached, so child indexes match
        // adapter positions.
        waitUntil(() -> rows.getChildCount() == 4);
        rows.getChildAt(1).performClick();
        Intent intent = nextStarted();
        // The billboard id travels as a string extra.
        assertEquals("2", intent.getStringExtra("billboard_id"));

        Activity board = launch(intent);
        assertEquals("发烧黑胶", text(board, R.id.toolbar_title_center));
        RecyclerView records = board.findViewById(R.id.id_recycler_view);
        // waitForTexts polls until the title views show these values in this order.
        waitForTexts(records, R.id.tv_title, "哥德堡变奏曲", "巴赫平均律", "莫扎特第40号交响曲", "贝多芬第九交响曲");
        // The fourth record (index 3) has id 2, so record ids do not follow list positions.
        records.getChildAt(3).performClick();
        Intent detail = nextStarted();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((RecordM) detail.getSerializableExtra("RECORD_MODEL")).getId());
    }
}

/*
 * Opens the record list of one label through its start method, checks that the toolbar shows the
 * label name it was given, and waits for the label's three records. It then checks that tapping a
 * row hands the tapped record to the next screen.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.host;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitForTexts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J23: the records of one label. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublisherRecordListTest {

    @Test
    public void labelRecordsAreListedAndOpenTheDetail() {
        PublisherRecordListActivity.start(host(), "3", "Columbia Masterworks");
        Activity screen = launch(nextStarted());
        assertEquals("Columbia Masterworks", text(screen, R.id.toolbar_title_center));
        RecyclerView rows = screen.findViewById(R.id.id_recycler_view);
        waitForTexts(rows, R.id.tv_title, "哥德堡变奏曲", "贝多芬钢琴奏鸣曲", "巴赫平均律");
        // Child 1 is the second row from the top, 贝多芬钢琴奏鸣曲, and the detail intent must carry it as
        // the record with id 5.
        rows.getChildAt(1).performClick();
        assertEquals(5, ((RecordM) nextStarted().getSerializableExtra("RECORD_MODEL")).getId());
    }
}

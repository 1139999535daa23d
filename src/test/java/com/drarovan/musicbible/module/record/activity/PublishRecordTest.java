/*
 * Checks publishing a record as user 1. openLoggedIn readies the object storage client, logs in,
 * grants storage read permission, launches the publish screen, and loads a seed image from the
 * stub server as photo bytes. addPhoto taps the grid's last cell, writes the bytes to a temp file
 * and returns that file from the image picker. pickLabel chooses the first label from the label
 * picker. The tests cover a full publish whose new record shows in the user's list with a
 * byte-identical cover, a retry after one photo's upload fails, and the order of the validation
 * messages.
 */
package com.drarovan.musicbible.module.record.activity;

import static com.drarovan.musicbible.AppTestSupport.answerFromList;
import static com.drarovan.musicbible.AppTestSupport.answerImagePicker;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.ossReady;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.texts;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiStubServer;

/** J19: publish a record with photos (image picker, OSS upload J54, label picker J21). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublishRecordTest {

    private PublishRecordActivity screen;
    /**
     * The same bytes back every added photo and are compared with what the server stores.
     */
    private byte[] photo;

    private void openLoggedIn() {
        ossReady();
        loginAs("13800000001", "secret1");
        // Permission is granted before launch so the picker flow is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = launch(PublishRecordActivity.createIntent(RuntimeEnvironment.getApplication(), 100, 200));
        photo = ApiStubServer.storedObject("hifiimg", "seed/record/2.png");
    }

    /** Taps the add cell and returns a photo from the image picker as its result; returns the photo's file. */
    private File addPhoto() throws Exception {
        RecyclerView grid = screen.findViewById(R.id.id_RecyclerView);
        waitUntil(() -> grid.getChildCount() > 0);
        // The add cell is the last child. The count is taken before the click so the wait can
        // expect exactly one more cell.
        int cells = grid.getChildCount();
        grid.getChildAt(cells - 1).performClick();
        File f = File.createTempFile("photo", ".png", screen.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(photo);
        }
        answerImagePicker(screen, f.getPath());
        waitUntil(() -> grid.getChildCount() == cells + 1);
        return f;
    }

    /** Taps the label row and picks the first label in the label picker (J21). */
    private void pickLabel() {
        screen.findViewById(R.id.tv_lable).performClick();
        // The first label in the picker has id 1103.
        assertEquals(1103, answerFromList(screen, 0));
    }

    private String publishToast() {
        // Reset so lastToast reports only the toast from this click.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_publish).performClick();
        // ButterKnife's click guard opens again on the next looper pass
        shadowOf(Looper.getMainLooper()).idle();
        return lastToast();
    }

    @Test
    public void publishUploadsThePhotoAndListsTheNewRecord() throws Exception {
        openLoggedIn();
        addPhoto();
        type(screen, R.id.et_title_cn, "勃兰登堡协奏曲");
        type(screen, R.id.et_title_en, "Brandenburg Concertos");
        pickLabel();
        assertEquals("Deutsche Grammophon", ((TextView) screen.findViewById(R.id.tv_lable)).getText().toString());
        ((Spinner) screen.findViewById(R.id.spinner_mediumtype)).setSelection(1);
        type(screen, R.id.et_serilnumber, "2707 112");
        screen.findViewById(R.id.btn_publish).performClick();
        // The upload and the create request are asynchronous. Success shows this toast and
        // finishes the screen.
        waitUntil(() -> "创建成功，请耐心等待审核".equals(lastToast()));
        assertTrue(screen.isFinishing());

        Activity mine = launch(RecordListActivity.createIntent(screen, "record_mine"));
        RecyclerView rows = mine.findViewById(R.id.id_recycler_view);
        waitUntil(() -> !texts(rows, R.id.tv_title).isEmpty());
        assertEquals("勃兰登堡协奏曲", texts(rows, R.id.tv_title).get(0));
        // The list shows the serial with the "编号：" prefix.
        assertEquals("编号：2707 112", texts(rows, R.id.tv_thirdtitle).get(0));
        rows.getChildAt(0).performClick();
        RecordM published = (RecordM) nextStarted().getSerializableExtra("RECORD_MODEL");
        assertEquals("CD", published.getMedium_type());
        // Uploaded keys are "app/record/1" plus a millisecond timestamp and ".jpg", as the retry
        // test probes. The object stored under the cover key must equal the photo bytes.
        assertTrue(published.getCover_url().startsWith("app/record/1"));
        assertArrayEquals(photo, ApiStubServer.storedObject("hifiimg", published.getCover_url()));
    }

    @Test
    public void publishAgainAfterAFailedUploadSendsTheRecord() throws Exception {
        openLoggedIn();
        addPhoto();
        // This second photo's file is deleted before publishing so that its upload fails.
        File lost = addPhoto();
        type(screen, R.id.et_title_cn, "勃兰登堡协奏曲");
        pickLabel();
        type(screen, R.id.et_serilnumber, "2707 112");
        // Taken before publishing, so the probe window below covers the timestamp in the first
        // photo's upload key.
        long start = DateUtils.nowMillis();
        assertTrue(lost.delete());
        screen.findViewById(R.id.btn_publish).performClick();
        waitUntil(() -> "唱片上传失败,请重试".equals(lastToast()));
        // the first photo's upload of that attempt has reached the server too
        waitUntil(() -> {
            for (long t = start; t <= DateUtils.nowMillis(); t++) {
                if (ApiStubServer.storedObject("hifiimg", "app/record/1" + t + ".jpg") != null) return true;
            }
            return false;
        });
        // This lets the failed attempt's remaining callbacks run before the grid is changed.
        settle(300);
        RecyclerView grid = screen.findViewById(R.id.id_RecyclerView);
        // Child 1 is the photo whose file was deleted. Removing it leaves one photo plus the add
        // cell.
        grid.getChildAt(1).findViewById(R.id.iv_cover_delete).performClick();
        waitUntil(() -> grid.getChildCount() == 2);
        ShadowToast.reset();
        // The retry, with only the readable photo left, succeeds.
        screen.findViewById(R.id.btn_publish).performClick();
        waitUntil(() -> "创建成功，请耐心等待审核".equals(lastToast()));
    }

    @Test
    public void publishRefusesMissingPhotoTitleLabelOrSerial() throws Exception {
        openLoggedIn();
        // Checks run in order: at least one photo, then the Chinese title, then label and serial,
        // which are both required.
        assertEquals(screen.getString(R.string.info_need_one_image_at_least), publishToast());
        addPhoto();
        assertEquals("必须填写中文标题", publishToast());
        type(screen, R.id.et_title_cn, "勃兰登堡协奏曲");
        assertEquals("必须填写厂牌和编号", publishToast());
        type(screen, R.id.et_serilnumber, "2707 112");
        // A serial without a label is refused. The serial is then cleared and a label alone is
        // also refused.
        assertEquals("必须填写厂牌和编号", publishToast());
        type(screen, R.id.et_serilnumber, "");
        pickLabel();
        assertEquals("必须填写厂牌和编号", publishToast());
    }
}

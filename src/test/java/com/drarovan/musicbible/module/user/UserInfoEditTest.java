/*
 * Edits the user's own profile under Robolectric. setUp marks OSS ready and logs in, open launches
 * the edit screen, and pick taps the avatar and answers the image picker with the given file
 * paths. The success test uploads a small real file, renames the user, sets the gender and saves.
 * It then checks the same values in both the local UserPrefs copy and the server user, plus the
 * uploaded object. The failure test covers denied storage, an empty pick and a missing file, and
 * shows that saving afterwards keeps the seeded avatar.
 */
package com.drarovan.musicbible.module.user;

import static com.drarovan.musicbible.AppTestSupport.answerImagePicker;
import static com.drarovan.musicbible.AppTestSupport.click;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.ossReady;
import static com.drarovan.musicbible.AppTestSupport.serverUser;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.model.main.UserM;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiStubServer;

/** J28: edit one's own profile (avatar through the image picker and OSS, nickname, gender). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {

    private UserInfoEditActivity a;

    @Before
    public void setUp() {
        // Runs for every test, before login, so the avatar upload finds its storage ready.
        ossReady();
        loginAs("13800000001", "secret1");
    }

    private void open() {
        a = launch(UserInfoEditActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    /** Taps the avatar and answers the picker with these paths (uploaded to OSS, J54). */
    private void pick(String... paths) {
        click(a.findViewById(R.id.iv_avatar));
        // With no paths the picker is answered with an empty selection, which the screen reports
        // as a selection problem.
        answerImagePicker(a, paths);
    }

    @Test
    public void editAvatarNicknameAndGender() throws Exception {
        // Storage must be granted first, or tapping the avatar shows a permission alert instead of
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        assertEquals("林晓", text(a, R.id.tv_nickname));

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file must exist with content, because a path to a file that does not exist makes
            // the upload fail.
            out.write("a photo".getBytes("UTF-8"));
        }
        pick(photo.getPath());
        // The latest dialog right after picking is the wait dialog shown during the upload, and
        // the test treats its closing as the end of the upload.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitUntil(() -> !wait.isShowing());

        click(a.findViewById(R.id.layout_nickname));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_user_info)).setText(" 小林 ");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The nickname is trimmed, so the value typed with spaces on both sides shows without
        // them.
        assertEquals("小林", text(a, R.id.tv_nickname));
        // Tapping male sets the gender to "1", which is checked after saving.
        click(a.findViewById(R.id.tv_male));

        click(a.findViewById(R.id.tv_save));
        waitUntil(() -> "修改资料完成".equals(lastToast()));
        assertTrue(a.isFinishing());
        UserM stored = UserPrefs.getInstance().getPersonal();
        UserM server = serverUser();
        // The local copy and the server's copy must both hold the same nickname, gender and new
        // avatar key.
        for (UserM u : new UserM[]{stored, server}) {
            assertEquals("小林", u.getNickname());
            assertEquals("1", u.getGender());
            // The avatar key is generated, so only its shape is checked: under app/avatar/, a 1
            // followed by digits, ending in .jpg; the key is the failure message.
            assertTrue(u.getAvatar(), u.getAvatar().matches("app/avatar/1\\d+\\.jpg"));
        }
        // The key must name an object actually stored in the stub's hifiimg bucket.
        assertNotNull(ApiStubServer.storedObject("hifiimg", server.getAvatar()));
    }

    @Test
    public void avatarProblemsAreReported() {
        // Without the storage permission the picker is not opened
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        click(a.findViewById(R.id.iv_avatar));
        // The permission check comes before the picker, so only this alert appears.
        assertEquals("没有存储权限，无法正常进入图库",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pick();
        assertEquals("头像选择出问题，请重新选择", lastToast());
        // gone.jpg is never written, so its upload fails and raises the network failure toast.
        pick(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath());
        waitUntil(() -> "上传图片失败，请检查网络".equals(lastToast()));

        // Saving after the failed upload keeps the avatar the user had
        click(a.findViewById(R.id.tv_save));
        waitUntil(() -> "修改资料完成".equals(lastToast()));
        // The server keeps the seeded avatar, so a failed upload leaves no new key to save.
        assertEquals("seed/avatar/1.png", serverUser().getAvatar());
    }
}

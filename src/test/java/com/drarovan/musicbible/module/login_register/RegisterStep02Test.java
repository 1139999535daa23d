package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.answerImagePicker;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.ossReady;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.model.main.UserM;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiStubServer;

/** J15 complete the profile after registering: avatar (image picker + OSS upload, J54), nickname, sex. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStep02Test {

    private RegisterStep02Activity activity;

    private void open(boolean storageGranted) {
        loginAs("13800000002", "secret2");
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        }
        activity = launch(RegisterStep02Activity.createIntent(RuntimeEnvironment.getApplication(), "13800000002"));
    }

    /** Taps the avatar; the picker opens and returns these paths (uploaded to OSS, J54). */
    private void pickAvatar(String... paths) {
        ossReady();
        activity.findViewById(R.id.iv_avatar).performClick();
        answerImagePicker(activity, paths);
    }

    @Test
    public void avatarNicknameAndSexAreSaved() throws Exception {
        open(true);
        assertEquals("13800000002", text(activity, R.id.tv_nickname));
        String token = UserPrefs.getInstance().getToken();
        File image = File.createTempFile("avatar", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 4, 5};
        Files.write(image.toPath(), bytes);
        pickAvatar(image.getPath());

        activity.findViewById(R.id.rela_nickname).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_user_info)).setText(" 周末唱片 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周末唱片", text(activity, R.id.tv_nickname));
        activity.findViewById(R.id.tv_sex_female).performClick();

        activity.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "完善资料完成".equals(lastToast()));
        assertTrue(activity.isFinishing());
        UserM saved = UserPrefs.getInstance().getPersonal();
        assertEquals("周末唱片", saved.getNickname());
        assertEquals("0", saved.getGender());
        assertEquals(token, saved.getToken());
        assertTrue(saved.getAvatar(), saved.getAvatar().startsWith("app/avatar/2"));
        waitUntil(() -> ApiStubServer.storedObject("hifiimg", saved.getAvatar()) != null);
        assertArrayEquals(bytes, ApiStubServer.storedObject("hifiimg", saved.getAvatar()));
    }

    @Test
    public void avatarNeedsStorageAPictureAndAnUpload() {
        open(false);
        activity.findViewById(R.id.iv_avatar).performClick();
        assertEquals("没有存储权限，APP将不能正常访问图库",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        pickAvatar();
        assertEquals("头像选择出问题，请重新选择", lastToast());
        pickAvatar(new File("target/no-such-picture.jpg").getAbsolutePath());
        waitUntil(() -> "上传图片失败，请检查网络".equals(lastToast()));
    }
}

/*
 * Completes the profile step that follows registration, logged in as user 2. The avatar is picked
 * through the image-picker helper and uploaded to OSS on the stub server, the nickname is edited
 * in an AlertDialog, and the sex is tapped. Saving must store the new profile while keeping the
 * login token. One test writes a red 40x40 PNG and picks it. It checks that the avatar view draws
 * red at its centre and that the bytes stored in the hifiimg bucket equal the file's bytes. The
 * other test covers the refusals: no storage permission, an empty pick, and a path that does not
 * exist.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.model.main.UserM;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiStubServer;

/** J15 complete the profile after registering: avatar (image picker + OSS upload, J54), nickname, sex. */
@RunWith(RobolectricTestRunner.class)
public class RegisterStep02Test {

    private RegisterStep02Activity activity;

    /**
     * The permission is granted before launch when wanted. Without it, the avatar tap shows the
     * no-storage dialog instead of the picker.
     */
    private void open(boolean storageGranted) {
        loginAs("13800000002", "secret2");
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        }
        // The number passed here is what the nickname field shows until a nickname is entered.
        activity = launch(RegisterStep02Activity.createIntent(RuntimeEnvironment.getApplication(), "13800000002"));
    }

    /** Taps the avatar; the picker opens and returns these paths (uploaded to OSS, J54). */
    private void pickAvatar(String... paths) {
        ossReady();
        activity.findViewById(R.id.iv_avatar).performClick();
        answerImagePicker(activity, paths);
    }

    /** The colour at the middle of the avatar as the screen draws it. */
    private int avatarCentre() {
        View avatar = activity.findViewById(R.id.iv_avatar);
        // The view is drawn into a bitmap of its own size and the centre pixel is read. A zero
        // width or height makes createBitmap throw, so the view must already be laid out.
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        return drawn.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2);
    }

    /**
     * NATIVE graphics mode makes Canvas and Bitmap really rasterise, which avatarCentre needs in
     * order to read back red pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarNicknameAndSexAreSaved() throws Exception {
        open(true);
        assertEquals("13800000002", text(activity, R.id.tv_nickname));
        // Kept so the test can check that saving the profile does not replace the session token.
        String token = UserPrefs.getInstance().getToken();
        File image = File.createTempFile("avatar", ".png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The exact PNG bytes are kept for comparison with what reaches OSS, proving the file is
        // uploaded unchanged.
        byte[] bytes = Files.readAllBytes(image.toPath());
        pickAvatar(image.getPath());
        // the uploaded picture shows on the screen
        waitUntil(() -> avatarCentre() == Color.RED);

        activity.findViewById(R.id.rela_nickname).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_user_info)).setText(" 周末唱片 ");
        // The spaces around the nickname are expected to be trimmed, both on screen and in the
        // saved profile.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work posted by the dialog button before the nickname field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周末唱片", text(activity, R.id.tv_nickname));
        activity.findViewById(R.id.tv_sex_female).performClick();

        activity.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "完善资料完成".equals(lastToast()));
        assertTrue(activity.isFinishing());
        UserM saved = UserPrefs.getInstance().getPersonal();
        assertEquals("周末唱片", saved.getNickname());
        // Choosing female is stored as the string "0".
        assertEquals("0", saved.getGender());
        assertEquals(token, saved.getToken());
        // The message argument prints the actual key if it lacks the user-2 avatar prefix.
        assertTrue(saved.getAvatar(), saved.getAvatar().startsWith("app/avatar/2"));
        // The object may appear only after the save toast, so the test polls until it exists
        // before comparing bytes.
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
        // With no paths the picker returns nothing, and the screen reports a bad pick.
        pickAvatar();
        assertEquals("头像选择出问题，请重新选择", lastToast());
        // A path to a missing file is accepted by the picker but fails at upload, and the screen
        // reports it with the network-failure toast.
        pickAvatar(new File("target/no-such-picture.jpg").getAbsolutePath());
        waitUntil(() -> "上传图片失败，请检查网络".equals(lastToast()));
    }
}

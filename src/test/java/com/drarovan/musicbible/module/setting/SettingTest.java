/*
 * Covers the settings screen against the stub server by clicking rows by view tag and checking the
 * started intent, dialog, download request or event. Tags "-1", "0", "1", "2", "4" and "5" open
 * screens, and "6" opens the store page. Tag "3" clears the cache after a confirm dialog, "7" logs
 * out and "8" checks for an update. The test object subscribes to EventBus only during the logout
 * test, collects event flags in a list, and unregisters in a finally block so later tests do not
 * receive them.
 */
package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.loginWechat;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.serverUser;
import static com.drarovan.musicbible.AppTestSupport.serverVersion;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.event.EventModel;
import com.drarovan.musicbible.module.main.activity.WalkThroughActivity;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.sharepreferences.AppSharePre;
import com.drarovan.musicbible.module.user.UserInfoEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** J31 settings hub (each row), J32 clear cache, J33 log out, and J5 update check from Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Filled by onEvent while this object is registered; JUnit makes a new instance for each test
     * method, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventModel event) {
        // Only the flag string is kept, since that is all the logout check compares.
        events.add(event.getFlag());
    }

    private static SettingActivity open() {
        return launch(SettingActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    private static void tap(SettingActivity a, String tag) {
        a.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void eachRowOpensItsScreen() {
        loginAs("13800000001", "secret1");
        SettingActivity a = open();
        // The change-password row is visible for a phone account, and the WeChat test checks the
        // opposite.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rela_changePwd).getVisibility());
        Object[][] rows = {{"-1", AccountManageActivity.class}, {"0", UserInfoEditActivity.class},
                {"1", ChangePwdActivity.class}, {"2", FeedBackActivity.class}, {"4", AboutUsActivity.class},
                {"5", WalkThroughActivity.class}};
        // Each tap is checked before the next, so every intent is matched with its own row, and
        // the tag serves as the assertion message to name a failing row.
        for (Object[] row : rows) {
            tap(a, (String) row[0]);
            Intent started = nextStarted();
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        tap(a, "6");
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store row opens the market page by the app's package id, not a screen inside the
        // app.
        assertEquals("market://details?id=com.drarovan.musicbible", market.getDataString());
    }

    @Test
    public void updateRowDownloadsANewerVersionFromItsOwnAddress() {
        // J5 from Settings: storage allowed, first run done as Splash leaves it, the server has 2.10.0
        // (newer than 2.5.0, though it sorts lower as a string)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppData.saveAppSharePre(new AppSharePre().setIsfirstLaunchApp(true));
        // The two versions differ only in the second part, 10 against 5, which is where numeric
        // order and string order disagree.
        serverVersion("2.10.0");
        loginAs("13800000001", "secret1");
        tap(open(), "8");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // The request is queued asynchronously, and exactly one is expected.
        waitUntil(() -> downloads.getRequestCount() == 1);
        assertEquals("https://api.app-updates.example/app/app.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
        // The download title carries the server's version, not the installed one.
        assertEquals("app_v2.10.0.apk", shadowOf(downloads.getRequest(0)).getTitle().toString());
    }

    @Test
    public void changePasswordRowHiddenForWechatAccounts() {
        loginWechat();
        // For a WeChat login the row is GONE, so it takes no space, rather than merely INVISIBLE.
        assertEquals(View.GONE, open().findViewById(R.id.rela_changePwd).getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 64-byte file is written into the cache directory so the clear has something to
            // remove.
            out.write(new byte[64]);
        }
        loginAs("13800000001", "secret1");
        SettingActivity a = open();
        tap(a, "3");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The clear runs only after the dialog's positive button and finishes asynchronously,
        // hence the wait for its toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "清除完毕".equals(lastToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheSession() {
        UserM me = loginAs("13800000001", "secret1");
        // Registered before the screen opens so the logout event posted during the tap is caught.
        EventBus.getDefault().register(this);
        try {
            SettingActivity a = open();
            tap(a, "7");
            // Logout is asynchronous, and the local login state flips once it completes.
            waitUntil(() -> !UserPrefs.getInstance().isLoggedIn());
            assertEquals("退出登录成功", lastToast());
            assertTrue(events.contains("LOGOUT_EVENT_FLAG"));
            assertTrue(a.isFinishing());
        } finally {
            // Unregistered in finally so a failing assertion does not leave this instance
            // subscribed to the process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
        // The server no longer takes the old token
        UserPrefs.getInstance().savePersonal(me);
        // Restoring the old user locally makes serverUser send the old token, and serverUser
        // reports a failed request as an AssertionError, which is caught here to read its message.
        String refused = null;
        try {
            serverUser();
        } catch (AssertionError e) {
            refused = e.getMessage();
        }
        // A null here would mean the old token was still accepted.
        assertEquals("request failed: Authorization has been denied for this request.", refused);
    }
}

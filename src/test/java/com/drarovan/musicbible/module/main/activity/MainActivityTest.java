/*
 * Tests the main screen: its four bottom tabs and the action_switch_tab broadcast that also
 * selects one, the publish button, the first-visit storage request and two-step guide, and the
 * update check. The update check downloads a newer apk and, on a later start, offers to install
 * it. startMain grants storage and saves first-run flags only when nothing is saved, so a launch
 * goes straight to the home tab. tapTab clicks a tab icon's parent and settles, and page returns
 * the first child of the content container, so assertions can look for ids that only one tab's
 * page has. The saved AppSharePre persists across startMain calls within a test. The helpers are
 * public static and usable from other test classes.
 */
package com.drarovan.musicbible.module.main.activity;

import static com.drarovan.musicbible.AppTestSupport.assertLoginAsked;
import static com.drarovan.musicbible.AppTestSupport.findText;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.serverVersion;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static com.drarovan.musicbible.AppTestSupport.waitForStarted;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.module.model.sharepreferences.AppSharePre;
import com.drarovan.musicbible.module.record.activity.PublishRecordActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** J4 main screen (tabs, publish, first-run guide, storage request) and J5 update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * There is no iv_tab03 here: index 2 maps to iv_tab04 and index 3 to iv_tab05. The publish
     * control is reached through lin_tab03 instead.
     */
    private static final int[] TAB_ICONS = {R.id.iv_tab01, R.id.iv_tab02, R.id.iv_tab04, R.id.iv_tab05};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the main screen as Splash does on a later start (first run done, guide seen, storage allowed). */
    public static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Because the flags are written only when nothing is saved yet, a test that stored its own
        // AppSharePre, such as a moved update timestamp, keeps it across later startMain calls.
        if (AppData.getAppSharePre() == null) {
            AppData.saveAppSharePre(new AppSharePre().setIsfirstLaunchApp(true).setWentHomePage(true));
        }
        return launch(MainActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /** Taps a bottom-bar tab (0 home, 1 category, 2 timeline, 3 me). */
    public static void tapTab(MainActivity main, int index) {
        ((View) main.findViewById(TAB_ICONS[index]).getParent()).performClick();
        // settle(100) runs before page() is read, so the tab switch has happened by the time the
        // page is checked.
        settle(100);
    }

    /** The view of the tab page on show. */
    public static View page(MainActivity main) {
        // Relies on the content container holding the current tab page as its first child.
        return ((ViewGroup) main.findViewById(R.id.id_content)).getChildAt(0);
    }

    private static int iconOf(MainActivity main, int tab) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which tells
        // the selected _p icon from the normal _n one.
        return shadowOf(((ImageView) main.findViewById(TAB_ICONS[tab])).getDrawable()).getCreatedFromResId();
    }

    private int background(MainActivity main) {
        // The cast requires the container background to be a plain ColorDrawable.
        return ((ColorDrawable) main.findViewById(R.id.lin_container).getBackground()).getColor();
    }

    @Test
    public void bottomTabsAndSwitchBroadcastChangeThePage() {
        MainActivity main = startMain();
        assertNotNull(page(main).findViewById(R.id.banner_view));
        assertEquals(R.drawable.ic_toolbar_home_p, iconOf(main, 0));
        // Home uses colorSecond as its background, and switching to tab 1 must turn it to
        // colorPrimary.
        assertEquals(app.getResources().getColor(R.color.colorSecond), background(main));

        tapTab(main, 1);
        assertNotNull(page(main).findViewById(R.id.category_record_lp));
        assertEquals(R.drawable.ic_toolbar_record_p, iconOf(main, 1));
        assertEquals(R.drawable.ic_toolbar_home_n, iconOf(main, 0));
        assertEquals(app.getResources().getColor(R.color.colorPrimary), background(main));

        // Logged out, the timeline and me pages open without asking for a login.
        tapTab(main, 2);
        assertNotNull(page(main).findViewById(R.id.id_recycler_view));
        assertEquals("动态", ((TextView) page(main).findViewById(R.id.toolbar_title_center)).getText().toString());
        // The broadcast with current_index 3 selects the me tab, just as tapping it would.
        app.sendBroadcast(new Intent("action_switch_tab").putExtra("current_index", 3));
        settle(100);
        assertEquals("未登录", ((TextView) page(main).findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(R.drawable.ic_toolbar_account_p, iconOf(main, 3));
        assertNull(nextStarted());

        // An index out of range is dropped; a broadcast without one goes home.
        app.sendBroadcast(new Intent("action_switch_tab").putExtra("current_index", 7));
        settle(100);
        assertNotNull(page(main).findViewById(R.id.tv_nickName));
        app.sendBroadcast(new Intent("action_switch_tab"));
        settle(100);
        assertNotNull(page(main).findViewById(R.id.banner_view));
    }

    private static void press(View view, float x, float y) {
        // Only ACTION_DOWN is sent, so the button must react on press. The x and y given here are
        // forwarded to the publish screen as pos_x and pos_y.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void publishButtonNeedsLogin() {
        MainActivity main = startMain();
        press(main.findViewById(R.id.lin_tab03), 180f, 600f);
        // Logged out, the press starts the login screen instead of publishing.
        assertLoginAsked(nextStarted());

        loginAs("13800000001", "secret1");
        press(main.findViewById(R.id.lin_tab03), 180f, 600f);
        Intent publish = nextStarted();
        assertEquals(PublishRecordActivity.class.getName(), publish.getComponent().getClassName());
        // The float touch coordinates arrive as the ints 180 and 600.
        assertEquals(180, publish.getIntExtra("pos_x", -1));
        assertEquals(600, publish.getIntExtra("pos_y", -1));
    }

    @Test
    public void firstVisitAsksForStorageAndGuidesToPublishThenSearch() {
        // Only the first-launch flag is saved, not went-home-page, and storage is not granted, so
        // the launch asks for storage and then runs the guide.
        AppData.saveAppSharePre(new AppSharePre().setIsfirstLaunchApp(true));
        MainActivity main = launch(MainActivity.createIntent(app));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Answering DENIED makes the screen show its no-permission dialog, which is dismissed
        // before the guide is driven.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertNotNull(findText(denied.getWindow().getDecorView(), "没有此权限，APP将不能正常访问图库"));
        denied.dismiss();

        View decor = main.getWindow().getDecorView();
        waitUntil(() -> findText(decor, "点击这里试试吧") != null);
        // The first hint's parent is the guide mask. A down followed by an up on it completes the
        // first step, which must set the went-home-page flag.
        View mask = (View) findText(decor, "点击这里试试吧").getParent();
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0));
        assertTrue(AppData.getAppSharePre().isWentHomePage());
        // The second guide points at the home search bar once the window has laid out again.
        waitUntil(() -> findText(decor, "点击这里试试吧") != null);
        TextView hint = findText(decor, "点击这里试试吧");
        // The second hint sits under a different parent, so the first mask was replaced rather
        // than reused.
        assertNotEquals(mask, hint.getParent());
        // the search bar is at the top: the hint goes below it, on screen
        waitUntil(() -> hint.getHeight() > 0);
        int[] at = new int[2];
        hint.getLocationInWindow(at);
        // getLocationInWindow puts the hint's top in at[1]; a negative value would place it above
        // the window.
        assertTrue(at[1] >= 0);
    }

    @Test
    public void updateCheckDownloadsANewerVersionThenOffersToInstallIt() throws Exception {
        // Robolectric records each enqueued DownloadManager request, so the count shows whether a
        // download was started.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The server's 2.5.0 is this app's own version: nothing to fetch.
        startMain();
        // A fixed wait is used because, when no download is expected, there is no event to poll
        // for.
        settle(1000);
        assertEquals(0, downloads.getRequestCount());

        // 2.10.0 is newer than 2.5.0, though it sorts lower as a string
        serverVersion("2.10.0");
        startMain();
        // Compared part by part, 2.10.0 is newer: its second part, 10, beats 5. Compared as
        // strings, "2.1" sorts before "2.5".
        waitUntil(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://api.example/app/app.apk", shadowOf(request).getUri().toString());
        // The download title is app_v plus the version plus .apk, the same name the apk is later
        // found under.
        assertEquals("app_v2.10.0.apk", shadowOf(request).getTitle().toString());
        // The download may only run over Wi-Fi.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
        // the hidden download is refused unless the app declares this permission
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains("android.permission.DOWNLOAD_WITHOUT_NOTIFICATION"));

        // Once the apk is on disk the next start offers to install it instead.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/app_v2.10.0.apk");
        // The file is created under the external Download directory with the name the download
        // request used.
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        startMain();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // The count is still 1: with the apk present, the start offers to install it instead of
        // downloading again.
        assertEquals(1, downloads.getRequestCount());
        // Showing the offer stores a timestamp in AppSharePre, so it is no longer -1.
        assertNotEquals(-1L, AppData.getAppSharePre().getUpdateShowTimeStamp());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is a VIEW whose data path is the apk file itself.
        assertEquals(apk.getPath(), install.getData().getPath());

        // Within a day of that offer no check is made; more than a day (24h30m) later it is offered again.
        ShadowAlertDialog.reset();
        // With the dialog record cleared, a start right after the offer must show nothing, because
        // less than a day has passed since the stored timestamp.
        startMain();
        settle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the timestamp back by (24 * 60 + 30) * 60 * 1000 = 88,200,000 ms puts the last
        // offer more than a day ago.
        AppData.saveAppSharePre(AppData.getAppSharePre().setUpdateShowTimeStamp(System.currentTimeMillis() - (24 * 60 + 30) * 60 * 1000L));
        startMain();
        // The offer returns, using the apk created earlier, which is still on disk.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}

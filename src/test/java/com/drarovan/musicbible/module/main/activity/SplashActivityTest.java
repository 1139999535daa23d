/*
 * Drives the app's launch through Robolectric and checks where the splash goes next. launch()
 * starts SplashActivity with a launcher intent, answers the phone-state permission request with
 * allow or deny, and returns the activity so each test can check the screen that follows. The
 * tests check the application class and its static context, and that a first start routes to the
 * walkthrough and records the first launch. They also check that a later start in the same test
 * routes to the main screen, and that a denial shows a dialog whose two buttons both move on.
 */
package com.drarovan.musicbible.module.main.activity;

import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.ossReady;
import static com.drarovan.musicbible.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.drarovan.musicbible.AppTestSupport;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.OssUploader;
import com.drarovan.musicbible.common.base.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1 start-up and J2 splash: fresh install goes to the walkthrough, later starts to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Robolectric's application for the current test, set again in setUp before every test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Robolectric builds a new application for each test, so this field is refreshed rather
        // than kept across tests.
        app = RuntimeEnvironment.getApplication();
    }

    /** Launches the splash as the launcher does; the user answers the phone-state request if one comes. */
    private SplashActivity launch(boolean allow) {
        // Targets SplashActivity explicitly but keeps the launcher action and category, matching a
        // start from the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        SplashActivity splash = AppTestSupport.launch(launch);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // With no recorded request there is nothing to answer, so the splash comes back as
        // launched and no dialog should be expected.
        if (request == null) return splash;
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started intent with this action. Reading
        // it here means later waits see the screen the splash moves on to.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // Granting on the shadow application before the callback keeps any later permission check
        // in the activity in step with the result passed in.
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not call this callback on its own, so it is called directly. It gets
        // one result per requested permission, here a single one.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return splash;
    }

    @Test
    public void applicationStartsUpAndFetchesOssSettings() {
        // The manifest must name AppData as the application class, or its static context would not
        // be this application.
        assertEquals(AppData.class.getName(), app.getApplicationInfo().className);
        assertSame(app, AppData.getContext());
        // OssUploader can only be built once GET /oss/img has answered.
        ossReady();
    }

    @Test
    public void firstStartShowsWalkThroughThenMainOnNextStart() {
        // No preference wrapper exists before the first launch, which is the state that routes the
        // splash to the walkthrough.
        assertNull(AppData.getAppSharePre());
        SplashActivity splash = launch(true);
        // Waits for the following screen instead of reading the next intent at once, as was done
        // for the permission intent.
        Intent next = waitForStarted();
        assertEquals(WalkThroughActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read with a default of true, so the check passes only if the splash put
        // false explicitly.
        assertFalse(next.getBooleanExtra("isfromsettiong", true));
        assertTrue(splash.isFinishing());
        // After the first launch the wrapper exists and isfirstLaunchApp returns true. The second
        // launch below relies on this.
        assertTrue(AppData.getAppSharePre().isfirstLaunchApp());

        // Runs in the same test with the state the first launch left, so the expected target is
        // MainActivity.
        launch(true);
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void deniedPhoneStateExplainsAndStillMovesOn() {
        launch(false);
        // A denial leads to an AlertDialog; the latest one shown is the explanation.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exact message text is compared, so any change to the wording in the activity must be
        // made here too.
        assertEquals("没有此权限，APP将不能正常推送消息", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.button_knowed), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button closes the dialog and continues; on this first start that means the
        // walkthrough.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(WalkThroughActivity.class.getName(), waitForStarted().getComponent().getClassName());

        // "去开启" opens the app's settings page and moves on as well.
        launch(false);
        // Second denied launch in the same test; this time the positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = waitForStarted();
        // The settings intent is started first and the splash continues after it. Because the
        // earlier launch already ran, it continues to MainActivity rather than the walkthrough.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }
}

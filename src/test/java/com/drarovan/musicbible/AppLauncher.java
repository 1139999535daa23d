/*
 * Drives one app start under Robolectric. It restores saved preferences and shows the launcher
 * activity. It then loops on the main looper, granting each new permission request and showing
 * each newly started activity, until four seconds pass with neither. Finally it saves the
 * preferences and a PNG of the last activity. The local top is the state the loop shares: each
 * shown activity replaces it, and permission answers and the screenshot both target it.
 */
package com.drarovan.musicbible;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ApiStubServer;

/**
 * The host's part of a start, played under Robolectric: starts the API stand-in, launches the
 * manifest's LAUNCHER activity as Android would, answers permission requests as a user tapping
 * Allow, follows every activity the app starts, and saves a screenshot of the one on top.
 * The app's preferences are kept in target/device/ between runs, like an installed app's data.
 * Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppLauncher {

    /**
     * A relative path, resolved against the JVM's working directory, so output lands under the
     * directory the command runs from.
     */
    private static final File DEVICE = new File("target/device");
    private static final File PREFS = new File(DEVICE, "musicbible.properties");
    private static final File SCREEN = new File(DEVICE, "screen.png");

    /** Before the application is created, so its start-up request (GET /oss/img) is answered. */
    @BeforeClass
    public static void startServer() {
        ApiStubServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("musicbible", 0);
        restorePrefs(prefs);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity matching MAIN plus LAUNCHER in this package; get(0) throws if the
        // manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity top = show(launch);

        // The request last answered, compared by identity below so that a request already answered
        // is not answered again on later passes.
        ShadowActivity.PermissionsRequest answered = null;
        long quietSince = System.currentTimeMillis();
        // The 4000 ms quiet window restarts after each permission answer or newly shown screen, so
        // a chain of screens is followed until the app stops changing.
        while (System.currentTimeMillis() - quietSince < 4000) {
            // Advances the looper's clock by 100 ms, running delayed tasks that fall due. The
            // short wall-clock sleep gives background threads time to post their results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                // The user taps Allow.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported granted.
                int[] granted = new int[request.requestedPermissions.length];
                answered = request;
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                quietSince = System.currentTimeMillis();
            }
            // Starts made through the application are checked before those made through the top
            // activity; intents with no component are skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = show(next);
                quietSince = System.currentTimeMillis();
            }
        }
        savePrefs(prefs);
        screenshot(top);
        System.out.println("screenshot of " + top.getClass().getSimpleName() + ": " + SCREEN.getPath());
    }

    private Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible. Earlier activities are left running, not
        // finished.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        System.out.println("activity: " + cls.getSimpleName());
        return controller.get();
    }

    /**
     * Every value comes back as a String: a boolean that savePrefs wrote as "true" is restored as
     * the string "true".
     */
    private void restorePrefs(SharedPreferences prefs) throws Exception {
        if (!PREFS.exists()) return;
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(PREFS)) {
            saved.load(in);
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : saved.stringPropertyNames()) editor.putString(key, saved.getProperty(key));
        editor.commit();
    }

    private void savePrefs(SharedPreferences prefs) throws Exception {
        Properties saved = new Properties();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) saved.setProperty(e.getKey(), String.valueOf(e.getValue()));
        DEVICE.mkdirs();
        try (FileOutputStream out = new FileOutputStream(PREFS)) {
            saved.store(out, "app preferences kept between starts");
        }
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at w360dp with xhdpi (scale 2) the
        // width is 720 px. PNG ignores the quality argument of 100.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        DEVICE.mkdirs();
        try (FileOutputStream out = new FileOutputStream(SCREEN)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.drarovan.musicbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.common.account.OssUploader;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.RecordApi;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.module.login_register.LoginActivity;
import com.drarovan.musicbible.module.model.main.ReordsResultM;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.search.activity.AdvanceSearchActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the tests: the main looper run until the server's answer has arrived, screens
 * started and read as a user sees them, and sessions and data made through the app's own API calls.
 * Each test starts with the API stand-in at its seed state (FreshStart).
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    // ------------------------------------------------------------------ the main looper

    /** Runs the main looper (and its clock) until the condition holds; fails after 20 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The limit is 20 s of wall-clock time. The condition is checked before the first idle, so
        // one that already holds returns at once.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                // Moves the paused looper's clock on by 50 ms and runs what became due. The sleep
                // gives Volley's network threads time to deliver the answer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the main looper for at least this long on its clock and on the wall clock, for answers
     * that show no change to wait for.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        long clockEnd = SystemClock.uptimeMillis() + millis;
        // Both clocks must pass the mark. For example, settle(500) moves the looper clock at least
        // 500 ms (ten 50 ms steps) and keeps going until 500 ms of real time have passed too.
        while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // ------------------------------------------------------------------ screens

    /** Starts the activity an intent names, as Android would (created, started, resumed, visible). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Unchecked cast: if T does not match the class the intent names, a ClassCastException
            // appears at the caller.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A running screen to call the factories that take the calling activity (start(BaseActivity, ...)). */
    public static BaseActivity host() {
        // A new, fully set-up screen on every call.
        return Robolectric.buildActivity(AdvanceSearchActivity.class).setup().get();
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        // idle runs only what is due now. Delayed posts wait for waitUntil or settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of every shown view with this id under root (hidden ones and their children skipped), in order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A hidden view skips its whole subtree, so text inside a GONE or INVISIBLE container is
        // never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    /** Waits until the list under root shows exactly these texts for id. */
    public static void waitForTexts(final View root, final int id, String... expected) {
        final List<String> want = Arrays.asList(expected);
        try {
            // Both count and order must match. An extra or missing row keeps the wait going until
            // it times out.
            waitUntil(() -> want.equals(texts(root, id)));
        } catch (AssertionError e) {
            // The message shows the list as it was after the timeout.
            throw new AssertionError("expected " + want + " but the list shows " + texts(root, id));
        }
    }

    /** The first text view under root showing this text, or null. */
    public static TextView findText(View root, String text) {
        // Depth-first, so the first match in layout order wins. Only the whole text matches, not
        // part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row at this adapter position, scrolled into view as a user scrolls to it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition lays the list out later, so this waits for the holder instead of
        // reading it at once.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the newest toast, or null. */
    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app has asked to start another activity and returns that intent. */
    public static Intent waitForStarted() {
        final Intent[] found = new Intent[1];
        // Consumes the intent, so a later nextStarted returns the one after it.
        waitUntil(() -> (found[0] = nextStarted()) != null);
        return found[0];
    }

    /** The screen asked for a login as BaseActivity.needLogin does (login_type 1) and started nothing else. */
    public static void assertLoginAsked(Intent started) {
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing.
        assertEquals(1, started.getIntExtra("login_type", -1));
        // nextStarted consumes the queue, so null here proves that nothing else was started.
        assertNull(nextStarted());
    }

    /** Answers the image picker the screen has just opened (request 66) with these picked paths. */
    public static void answerImagePicker(Activity screen, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(66, picker.requestCode);
        Intent result = new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    /**
     * Runs the picker screen the form has just asked for, taps its row at this position, hands its
     * result back to the form and returns the request code.
     */
    public static int answerFromList(Activity form, int position) {
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = launch(asked.intent);
        RecyclerView list = picker.findViewById(R.id.id_recycler_view);
        // Waits for position + 2 children, so position 0 needs two. getChildAt counts child views,
        // not adapter positions, so this only matches while the list is unscrolled.
        waitUntil(() -> list.getChildCount() > position + 1);
        list.getChildAt(position).performClick();
        // The tap must have set RESULT_OK. Otherwise the test fails here, before the form receives
        // anything.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return asked.requestCode;
    }

    // ------------------------------------------------------------------ server and session

    /** Makes one of the app's API calls and waits for its answer; an error answer fails the test with its message. */
    @SuppressWarnings("unchecked")
    public static <T> T call(BiConsumer<Response.Listener<T>, Response.ErrorListener> request) {
        final List<Object> answer = new ArrayList<>();
        final VolleyError[] failure = new VolleyError[1];
        // The listeners only record the outcome. The waiting happens below, on the test thread.
        request.accept(answer::add, error -> failure[0] = error);
        waitUntil(() -> !answer.isEmpty() || failure[0] != null);
        // An error is reported even if an answer also arrived. A null error message shows as
        // "request failed: null".
        if (failure[0] != null) throw new AssertionError("request failed: " + failure[0].getMessage());
        return (T) answer.get(0);
    }

    /** Logs in through the app's own login and user-info calls and stores the session as LoginActivity does. */
    public static UserM loginAs(String username, String password) {
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.savePersonal(call((ok, error) -> UserApi.getInstance().loginByAccount(username, password, ok, error, null)));
        prefs.saveKeepToken(serverUser());
        // Returns what the preferences hold after both saves, not the login answer itself.
        return prefs.getPersonal();
    }

    /** Logs in as the seeded WeChat user (unionid wx-union-0003) through the app's third-party login call. */
    public static UserM loginWechat() {
        UserM user = call((ok, error) -> UserApi.getInstance().loginByThirdParty("weixin", "微信乐迷", "wx-union-0003", ok, error, null));
        // Unlike loginAs, this makes no saveKeepToken call and returns the login answer itself.
        UserPrefs.getInstance().savePersonal(user);
        return user;
    }

    /** The signed-in user as the server holds it now, read through the app's user-info call. */
    public static UserM serverUser() {
        return call((ok, error) -> UserApi.getInstance().getUserInfo(ok, error, null));
    }

    /** Publishes records titled prefix + 1..n (label 1, CD), one at a time, through the app's own call; the caller is logged in. */
    public static void publishRecords(String prefix, int n) {
        for (int i = 1; i <= n; i++) {
            String title = prefix + i;
            String serial = "SN-" + i;
            // Serials restart with each call. For example, publishRecords("A", 2) makes "A1" with
            // SN-1 and "A2" with SN-2, and a second call repeats those serials.
            AppTestSupport.<ReordsResultM>call((ok, error) -> RecordApi.getInstance().publishRecord("CD", title, "", 1, serial, "",
                    new ArrayList<>(Collections.singletonList("seed/record/1.png")), ok, error, null));
        }
    }

    /** Sets the version the stand-in's version endpoint answers (its seed says 2.5.0, this app's own). */
    public static void serverVersion(String version) {
        try {
            // Loaded through the system class loader, so the field written belongs to the running
            // server's class and not to a copy inside Robolectric's sandbox.
            Class<?> server = Class.forName("stubserver.ApiStubServer", true, ClassLoader.getSystemClassLoader());
            Field running = server.getDeclaredField("running");
            running.setAccessible(true);
            Object instance = running.get(null);
            Field field = server.getDeclaredField("version");
            field.setAccessible(true);
            synchronized (instance) {
                field.set(instance, version);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app's start-up request for the OSS settings (J1) has been answered, so uploads (J54) can run. */
    public static void ossReady() {
        waitUntil(() -> {
            try {
                // Counted as not ready both while getInstance throws NullPointerException and
                // while it returns null.
                return OssUploader.getInstance() != null;
            } catch (NullPointerException notYet) {
                return false;
            }
        });
    }

    /** One finger drag on a list by dy pixels (positive: towards its end), held there and let go. */
    public static void drag(View list, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // past the touch slop first, so the list takes the gesture from the row under the finger
        float[][] moves = {{0, 0}, {10, y - 20}, {20, y - dy}, {990, y - dy}, {1000, y - dy}};
        for (int i = 0; i < moves.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == moves.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) moves[i][0], action, x, i == 0 ? y : moves[i][1], 0));
        }
    }
}

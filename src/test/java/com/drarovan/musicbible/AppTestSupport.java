package com.drarovan.musicbible;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.module.model.main.UserM;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiStubServer;

/**
 * Shared steps of the tests: the API stand-in with its seed state, a main looper run until the
 * server's answer has arrived, and a session made through the app's own login call.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the API stand-in (once per JVM) and puts its state back to the seed. Also turns
     * ButterKnife's clicks back on: it ignores clicks until a runnable it posts has run, and a test
     * that ended before that would leave them off for the rest of the run.
     */
    public static void freshServer() {
        ApiStubServer.start();
        ApiStubServer.reset();
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper for a while, for answers that show no change to wait for. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the app's own login and user-info calls and stores the session as LoginActivity does. */
    public static UserM loginAs(String username, String password) {
        final UserPrefs prefs = UserPrefs.getInstance();
        final VolleyError[] failure = new VolleyError[1];
        final boolean[] done = new boolean[1];
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failure[0] = error;
            }
        };
        UserApi.getInstance().loginByAccount(username, password, new Response.Listener<UserM>() {
            @Override
            public void onResponse(UserM user) {
                prefs.savePersonal(user);
                UserApi.getInstance().getUserInfo(new Response.Listener<UserM>() {
                    @Override
                    public void onResponse(UserM info) {
                        prefs.saveKeepToken(info);
                        done[0] = true;
                    }
                }, onError, null);
            }
        }, onError, null);
        waitUntil(() -> failure[0] != null || done[0]);
        if (failure[0] != null) throw new AssertionError("login failed: " + failure[0]);
        return prefs.getPersonal();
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

    /** Waits until the activity has asked to start another activity and returns that intent. */
    public static Intent waitForStarted() {
        final Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

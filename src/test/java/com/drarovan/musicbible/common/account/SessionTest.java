/*
 * Checks that a token the server stops accepting ends the session. The test logs in through the
 * API and opens the second registration screen. It then resets the server so the issued token is
 * unknown and triggers a save. After waiting for the token-expired toast, it checks that the
 * stored session is gone and which screens were started.
 */
package com.drarovan.musicbible.common.account;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.login_register.LoginActivity;
import com.drarovan.musicbible.module.login_register.RegisterStep02Activity;
import com.drarovan.musicbible.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/** J55: a token the server no longer accepts ends the session (NetErrorHandler -> forceLogout). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void deniedTokenLogsOutAndOpensLogin() {
        loginAs("13800000001", "secret1");
        RegisterStep02Activity activity = launch(RegisterStep02Activity.createIntent(RuntimeEnvironment.getApplication(), "13800000001"));
        ApiStubServer.reset(); // the server forgets every token it issued
        // The save sends a request carrying the old token, which the reset server refuses; that
        // refusal is what leads to the toast and the logout.
        activity.findViewById(R.id.tv_save).performClick();
        String expired = activity.getString(R.string.info_token_expire);
        waitUntil(() -> expired.equals(lastToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        // Newest first: the login screen was started after, so on top of, the main screen.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // login_type 2 marks this forced login, unlike the 1 that assertLoginAsked expects for an
        // ordinary needLogin prompt.
        assertEquals(2, login.getIntExtra("login_type", 0));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

/*
 * Drives the account-and-password login screen through its form. open builds the intent the
 * screen's callers use, and submit types both fields and taps OK. The tests then read the latest
 * toast and the user stored in UserPrefs. A successful login is awaited by polling for the success
 * toast. Validation refusals are asserted straight after the click, so those checks must finish
 * before any request is made. The tests rely on accounts the stub server already holds, such as
 * 13800000001 with secret1 and an e-mail account with id 4.
 */
package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J10: log in with an account (phone or e-mail) and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {

    /** Opens the login screen with the intent its callers build (0: from the walkthrough, 1: anywhere else). */
    static LoginActivity open(int from) {
        return launch(LoginActivity.newIntent(RuntimeEnvironment.getApplication(), from));
    }

    /**
     * Each call types both fields before clicking, so one activity can be reused for several
     * attempts. The later empty-account check passing shows that typing replaces the earlier text.
     */
    private static void submit(LoginActivity activity, String account, String password) {
        type(activity, R.id.et_phone_email, account);
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void loginWithPasswordStoresTheUser() {
        LoginActivity activity = open(1);
        submit(activity, "13800000001", "secret1");
        waitUntil(() -> "登录成功".equals(lastToast()));
        assertTrue(UserPrefs.getInstance().isLoggedIn());
        assertEquals("13800000001", UserPrefs.getInstance().getPersonal().getPhone_number());
        assertNotNull(UserPrefs.getInstance().getToken());
        // Opened with from = 1, a successful login just finishes the screen, while the walkthrough
        // case below also starts the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emailLoginFromTheWalkthroughOpensMain() {
        // The spaces around the address must be stripped before it is validated and looked up,
        // since the login still succeeds as user 4.
        submit(open(0), " carol@example.com ", "secret4");
        waitUntil(() -> "登录成功".equals(lastToast()));
        assertEquals(4, UserPrefs.getInstance().getPersonal().getId());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyMalformedOrWrongInputIsRefused() {
        LoginActivity activity = open(1);
        // A password of only spaces counts as empty, so it is trimmed or checked for blankness
        // before the empty check.
        submit(activity, "13800000001", "  ");
        assertEquals("请输入账号和密码", lastToast());
        submit(activity, "", "secret1");
        assertEquals("请输入账号和密码", lastToast());
        // 12800000001 has eleven digits and is still refused, so the phone rule checks more than
        // length. lin@example, with no dot after the @, is refused as an e-mail address.
        submit(activity, "12800000001", "secret1");
        assertEquals("请输入正确的手机号码或邮箱地址", lastToast());
        submit(activity, "lin@example", "secret1");
        assertEquals("请输入正确的手机号码或邮箱地址", lastToast());
        assertFalse(activity.isFinishing());
        // None of the refused attempts stored a user.
        assertNull(UserPrefs.getInstance().getPersonal());

        // the server refuses a wrong password with the message the app maps to its own toast
        submit(activity, "13800000001", "nope");
        String expected = activity.getString(R.string.toast_password_incorrect);
        waitUntil(() -> expected.equals(lastToast()));
        // The rejected password leaves the user logged out and the screen open for another try.
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}

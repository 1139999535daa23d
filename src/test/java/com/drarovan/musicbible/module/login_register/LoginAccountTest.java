package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.freshServer;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {

    @Before
    public void setUp() {
        freshServer();
    }

    static LoginActivity open(int from) {
        return Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication(), from)).setup().get();
    }

    private static void submit(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_email)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    private LoginActivity typeAndSubmit(String account, String password) {
        LoginActivity activity = open(1);
        submit(activity, account, password);
        return activity;
    }

    @Test
    public void loginWithPasswordStoresTheUser() {
        LoginActivity activity = typeAndSubmit("13800000001", "secret1");
        waitUntil(() -> "登录成功".equals(lastToast()));
        assertTrue(UserPrefs.getInstance().isLoggedIn());
        assertEquals("13800000001", UserPrefs.getInstance().getPersonal().getPhone_number());
        assertNotNull(UserPrefs.getInstance().getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emailLoginFromTheWalkthroughOpensMain() {
        submit(open(0), " carol@example.com ", "secret4");
        waitUntil(() -> "登录成功".equals(lastToast()));
        assertEquals(4, UserPrefs.getInstance().getPersonal().getId());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyMalformedOrWrongInputIsRefused() {
        LoginActivity activity = open(1);
        submit(activity, "13800000001", "  ");
        assertEquals("请输入账号和密码", lastToast());
        submit(activity, "", "secret1");
        assertEquals("请输入账号和密码", lastToast());
        submit(activity, "12800000001", "secret1");
        assertEquals("请输入正确的手机号码或邮箱地址", lastToast());
        submit(activity, "lin@example", "secret1");
        assertEquals("请输入正确的手机号码或邮箱地址", lastToast());
        assertFalse(activity.isFinishing());
        assertNull(UserPrefs.getInstance().getPersonal());

        // the server refuses a wrong password with the message the app maps to its own toast
        submit(activity, "13800000001", "nope");
        String expected = activity.getString(R.string.toast_password_incorrect);
        waitUntil(() -> expected.equals(lastToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}

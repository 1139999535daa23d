package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.freshServer;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;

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

    private LoginActivity typeAndSubmit(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_email)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_ok).performClick();
        return activity;
    }

    @Test
    public void loginWithPasswordStoresTheUser() {
        LoginActivity activity = typeAndSubmit("13800000001", "secret1");
        waitUntil(() -> "登录成功".equals(lastToast()));
        assertTrue(UserPrefs.getInstance().isLoggedIn());
        assertEquals("13800000001", UserPrefs.getInstance().getPersonal().getPhone_number());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        typeAndSubmit("13800000001", "nope");
        String expected = RuntimeEnvironment.getApplication().getString(R.string.toast_password_incorrect);
        waitUntil(() -> expected.equals(lastToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }
}

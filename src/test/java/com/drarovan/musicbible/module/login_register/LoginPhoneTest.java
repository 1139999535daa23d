/*
 * Exercises the SMS-code half of the login screen. setUp opens the login activity and keeps the
 * root view of its LoginPhoneFragment page. requestCode types a number, taps the get-code button
 * and waits for the sent toast. The tests then read the code the stub server recorded for that
 * number and submit it. Views are looked up from page rather than the activity, because the
 * account form also has a btn_ok and a search from the activity could reach the wrong button.
 */
package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiStubServer;

/** J11: log in with a phone number and the SMS code the server sent to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneTest {

    private LoginActivity activity;
    private View page;

    @Before
    public void setUp() {
        activity = LoginAccountTest.open(1);
        // Scans every attached fragment. If no LoginPhoneFragment is found, page stays null and
        // every test fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPhoneFragment) page = f.getView();
        }
    }

    private void requestCode(String phone) {
        type(page, R.id.et_phone, phone);
        page.findViewById(R.id.tv_getVerifyCode).performClick();
        String sent = activity.getString(R.string.register_verify_send);
        waitUntil(() -> sent.equals(lastToast()));
    }

    @Test
    public void smsCodeLogsIn() {
        requestCode("13800000002");
        // Once a code has been sent the phone field is locked, so the number cannot change between
        // requesting and submitting the code.
        assertFalse(page.findViewById(R.id.et_phone).isEnabled());
        type(page, R.id.et_verifyCode, ApiStubServer.lastSmsCode("13800000002"));
        page.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "登录成功".equals(lastToast()));
        assertEquals(2, UserPrefs.getInstance().getPersonal().getId());
        assertEquals("老周", UserPrefs.getInstance().getPersonal().getNickname());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneAndCodeRules() {
        // With no number, and then with a ten-digit one, no request is made, so both refusals are
        // asserted straight after the click. Submitting before any code was asked for is refused
        // too, even with a number typed.
        page.findViewById(R.id.tv_getVerifyCode).performClick();
        assertEquals("请输入手机号码", lastToast());
        type(page, R.id.et_phone, "1380000000");
        page.findViewById(R.id.tv_getVerifyCode).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先获取验证码", lastToast());

        requestCode("13800000001");
        // A code has been requested but the code field is still empty, so the both-fields message
        // is shown.
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入手机号码和验证码", lastToast());

        String code = ApiStubServer.lastSmsCode("13800000001");
        // Picks a six-digit value that surely differs from the real code: if the code is 111111 it
        // types 222222, otherwise 111111.
        type(page, R.id.et_verifyCode, code.equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "The verification code is incorrect.".equals(lastToast()));
        // A rejected code unlocks the phone field again, undoing the lock set when the code was
        // sent.
        assertTrue(page.findViewById(R.id.et_phone).isEnabled());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}

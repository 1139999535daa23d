/*
 * Drives the phone binding screen against the stub server. One helper types a number and asks for
 * an SMS code, another submits, and each waits for the toast that step should raise. The first
 * test reads the real code from the stub server and checks the phone the server stores. The second
 * walks through the checks in order, each step leaving the fields as the next one needs them.
 */
package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.loginWechat;
import static com.drarovan.musicbible.AppTestSupport.serverUser;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drarovan.musicbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/** J35: bind a phone number with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * Set by open(), which each test calls after logging in so the screen sees that account.
     */
    private BindPhoneActivity a;

    private void open() {
        a = launch(BindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    /** Types the phone, asks for a code and waits for the given toast. */
    private void askCode(String phone, String expectedToast) {
        type(a, R.id.et_phone, phone);
        a.findViewById(R.id.tv_getVerifyCode).performClick();
        waitUntil(() -> expectedToast.equals(lastToast()));
    }

    private void submitAndWait(String expectedToast) {
        a.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> expectedToast.equals(lastToast()));
    }

    @Test
    public void bindPhoneWithSmsCode() {
        loginAs("carol@example.com", "secret4");
        open();
        // The account has an e-mail: no password asked
        assertEquals(View.GONE, a.findViewById(R.id.rela_password).getVisibility());
        askCode("13900000004", a.getString(R.string.register_verify_send));
        type(a, R.id.et_verifyCode, ApiStubServer.lastSmsCode("13900000004"));
        submitAndWait("绑定手机成功");
        assertTrue(a.isFinishing());
        // The server now returns the new number for the logged-in user.
        assertEquals("13900000004", serverUser().getPhone_number());
    }

    @Test
    public void inputIsCheckedBeforeBinding() {
        loginWechat();
        open();
        // No e-mail: the password row shows and is required
        assertEquals(View.VISIBLE, a.findViewById(R.id.rela_password).getVisibility());
        // A submit before any code request is refused first.
        submitAndWait("请先获取验证码");
        askCode("", "请输入手机号码");
        askCode("12345", "请输入正确的手机号码");
        // A well-formed number that is already bound is refused with its own toast.
        askCode("13800000001", "此手机号已绑定");
        askCode("13900000003", a.getString(R.string.register_verify_send));
        assertNotNull(ApiStubServer.lastSmsCode("13900000003"));
        // The code field is still empty, so this toast is raised even though a code was sent.
        submitAndWait("请输入手机号码和验证码");
        // Types a code that surely differs from the sent one: if the stub sent "000000" the test
        // types "111111", otherwise it types "000000".
        type(a, R.id.et_verifyCode, "000000".equals(ApiStubServer.lastSmsCode("13900000003")) ? "111111" : "000000");
        // With a code present, the empty password is the next check; a password is required here
        // because the WeChat account has no e-mail.
        submitAndWait("请输入密码");
        type(a, R.id.et_password, "secret3");
        // The wrong code is rejected with the server's message.
        submitAndWait("The verification code is incorrect.");
        // A failed bind lets the user ask for a new code
        TextView getCode = (TextView) a.findViewById(R.id.tv_getVerifyCode);
        assertTrue(getCode.isEnabled());
        assertEquals(a.getString(R.string.register_get_verify), getCode.getText().toString());
        // The server still holds an empty phone number for the account.
        assertEquals("", serverUser().getPhone_number());
    }
}

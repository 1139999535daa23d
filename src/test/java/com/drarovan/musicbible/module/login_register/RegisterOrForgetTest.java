/*
 * Covers the screen that serves both registration and password reset, selected by ActivityMode.
 * Tests open it either through the login screen's register or forget link, by launching the intent
 * that tap started, or directly with createIntent. requestCode types a number, taps get-code,
 * confirms the number in the AlertDialog that appears, waits for the sent toast and returns the
 * code the stub server recorded. submit then fills the code and password and taps OK. Both helpers
 * first clear Robolectric's record of shown toasts, so a toast from an earlier step cannot satisfy
 * the next check.
 */
package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiStubServer;

/** J13 register by phone + SMS code (then auto-login), J14 reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrForgetTest {

    private RegisterOrForgetActivity activity;

    /** Opens the screen with the intent the login screen's link builds. */
    private void openFromLogin(int linkId) {
        // Tapping the link only starts the activity, so the started intent is taken and launched
        // to get a live instance.
        LoginAccountTest.open(1).findViewById(linkId).performClick();
        activity = launch(nextStarted());
    }

    private void open(RegisterOrForgetActivity.ActivityMode mode) {
        activity = launch(RegisterOrForgetActivity.createIntent(RuntimeEnvironment.getApplication(), mode));
    }

    private void getCode(String phone) {
        ShadowToast.reset();
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.tv_getVerticalCode).performClick();
    }

    /** Asks for a code, confirms the number in the dialog and waits until the code is sent. */
    private String requestCode(String phone) {
        getCode(phone);
        // The wait is for a showing AlertDialog in particular, because getLatestDialog may still
        // hold an earlier dialog of another kind.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = activity.getString(R.string.register_verify_send);
        waitUntil(() -> sent.equals(lastToast()));
        return ApiStubServer.lastSmsCode(phone);
    }

    private void submit(String code, String password) {
        ShadowToast.reset();
        type(activity, R.id.et_vertifyCode, code);
        type(activity, R.id.et_password, password);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void registerLogsInAndOpensTheProfileStep() {
        openFromLogin(R.id.tv_register);
        TextView terms = (TextView) activity.findViewById(R.id.tv_declaration);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent web = nextStarted();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api2.company.example/static/user_term.html", web.getStringExtra("WEB_URL"));
        String code = requestCode("13900000009");
        submit(code, "tune42");
        waitUntil(() -> "注册成功".equals(lastToast()));
        assertEquals("13900000009", UserPrefs.getInstance().getPersonal().getPhone_number());
        // Newest first: the profile step was started on top of the main screen.
        Intent step2 = nextStarted();
        assertEquals(RegisterStep02Activity.class.getName(), step2.getComponent().getClassName());
        assertEquals("13900000009", step2.getStringExtra("key_number"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Registration also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReset() {
        openFromLogin(R.id.tv_forget);
        // In forget mode the OK button carries the submit label instead of the register one.
        assertEquals("提交", ((TextView) activity.findViewById(R.id.btn_ok)).getText().toString());
        String code = requestCode("13800000002");
        submit(code, "fresh22");
        waitUntil(() -> "密码修改成功".equals(lastToast()));
        assertTrue(activity.isFinishing());
        // Logging in with the new password, and getting user 2, proves the reset reached the
        // server and not only the toast.
        assertEquals(2, loginAs("13800000002", "fresh22").getId());
    }

    @Test
    public void codeIsOnlySentToAValidNumberInTheRightState() {
        open(RegisterOrForgetActivity.ActivityMode.REGISTER);
        // The empty and malformed numbers are refused without a request, so their toasts are
        // asserted at once. The taken number needs a server reply, so its toast is awaited.
        getCode("");
        assertEquals("请输入手机号码", lastToast());
        getCode("1390000000x");
        assertEquals("请输入正确的手机号码", lastToast());
        getCode("13800000001");
        // 13800000001 is already registered, so register mode refuses to send it a code.
        waitUntil(() -> "用户已经存在".equals(lastToast()));

        open(RegisterOrForgetActivity.ActivityMode.FORGET);
        getCode("13900000009");
        // Forget mode applies the opposite rule: an unknown number gets no code, and the stub
        // server records none for it.
        waitUntil(() -> "用户不存在".equals(lastToast()));
        assertNull(ApiStubServer.lastSmsCode("13900000009"));
    }

    @Test
    public void submitRules() {
        open(RegisterOrForgetActivity.ActivityMode.REGISTER);
        // Submitting before a code was requested is refused even with both fields filled.
        submit("123456", "tune42");
        assertEquals("请先获取验证码", lastToast());

        String code = requestCode("13900000009");
        submit("", "tune42");
        assertEquals("所有框框不能为空", lastToast());
        // tune4, with five characters, gets the app's password-rule message, while tune42, with
        // six, passes.
        submit(code, "tune4");
        assertEquals(activity.getString(R.string.register_password_invalid), lastToast());

        // A wrong code fails, and a new code must be asked for.
        submit(code.equals("111111") ? "222222" : "111111", "tune42");
        waitUntil(() -> "The verification code is incorrect.".equals(lastToast()));
        // After the wrong code the get-code button is enabled again and the sent code no longer
        // counts, so resubmitting the right one is refused as if none had been requested.
        assertTrue(activity.findViewById(R.id.tv_getVerticalCode).isEnabled());
        submit(code, "tune42");
        assertEquals("请先获取验证码", lastToast());

        // Registered, but the form's empty check stops the auto-login when a field was cleared.
        code = requestCode("13900000009");
        submit(code, "tune42");
        // The password is cleared right after the click, before the registration reply arrives, so
        // the auto-login that follows reads an empty field.
        type(activity, R.id.et_password, "");
        waitUntil(() -> "请输入账号和密码".equals(lastToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        // The account was still created with tune42, so a manual login with it succeeds.
        assertEquals("13900000009", loginAs("13900000009", "tune42").getPhone_number());
    }
}

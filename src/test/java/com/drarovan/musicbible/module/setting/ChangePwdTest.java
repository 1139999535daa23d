/*
 * Checks the change-password screen against the stub server. setUp logs in a phone account and
 * opens the screen, and a helper fills the old, new and repeated password, submits, and waits for
 * the expected toast. Success is proven by logging in again with the new password. The refusal
 * test covers an empty field, a mismatched repeat and a wrong old password.
 */
package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarovan.musicbible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: change the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    private ChangePwdActivity a;

    @Before
    public void setUp() {
        loginAs("13800000002", "secret2");
        a = launch(ChangePwdActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    private void submit(String old, String first, String repeat, String expectedToast) {
        type(a, R.id.et_old_pwd, old);
        type(a, R.id.et_new_pwd, first);
        type(a, R.id.et_new_pwd_repeat, repeat);
        a.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> expectedToast.equals(lastToast()));
    }

    @Test
    public void changePasswordThenLoginWithIt() {
        submit("secret2", "newpass2", "newpass2", a.getString(R.string.toast_change_pwd_sucess));
        assertTrue(a.isFinishing());
        // loginAs returns the signed-in user, so a login that works with the new password proves
        // the server stored it.
        assertEquals("13800000002", loginAs("13800000002", "newpass2").getPhone_number());
    }

    @Test
    public void badInputIsRefused() {
        submit("", "newpass2", "newpass2", a.getString(R.string.info_all_infomatin_must_write));
        // Each call retypes all three fields, so a bad value from an earlier case never carries
        // into the next.
        submit("secret2", "newpass2", "newpass3", "新密码必须一致");
        submit("wrong1", "newpass2", "newpass2", "旧密码错误");
        // None of the refusals closes the screen.
        assertFalse(a.isFinishing());
        // The old password still works on the server
        loginAs("13800000002", "secret2");
    }
}

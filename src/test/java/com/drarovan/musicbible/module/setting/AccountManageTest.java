/*
 * Exercises the account management screen against the stub API server and ShareSDK test accounts.
 * Each test logs in, opens the screen, and reads which bound or unbound marker view is visible for
 * each row. It taps rows by their view tags: "0" is the phone row, "1" is WeChat and "2" is Weibo.
 * A ShareSDK test account must be set before a WeChat or Weibo tap, or the sign-in reports
 * cancellation, and bindings are then confirmed on the server user. The phone row starts
 * BindPhoneActivity for a result, which the test completes by hand and feeds back.
 */
package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.loginAs;
import static com.drarovan.musicbible.AppTestSupport.loginWechat;
import static com.drarovan.musicbible.AppTestSupport.serverUser;
import static com.drarovan.musicbible.AppTestSupport.text;
import static com.drarovan.musicbible.AppTestSupport.type;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drarovan.musicbible.R;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ApiStubServer;

/** J34: account management shows the sign-in platform and binds WeChat / Weibo. */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    /**
     * Opens a fresh screen, so it reflects whoever is logged in at that moment.
     */
    private static AccountManageActivity open() {
        return launch(AccountManageActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    /**
     * A row counts as shown only when VISIBLE; INVISIBLE and GONE both read false.
     */
    private static boolean shown(AccountManageActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int icon(AccountManageActivity a, int id) {
        // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports the
        // resource it was created from, so the test compares resource ids rather than bitmaps.
        return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static void tap(AccountManageActivity a, String tag) {
        // Searches the whole window from the decor view and clicks the first view carrying this
        // tag; a tag that is not found gives null and the click throws a NullPointerException.
        a.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void bindWechatAndWeiboThroughTheirSignIn() {
        loginAs("13800000001", "secret1");
        AccountManageActivity a = open();
        assertEquals("手机", text(a, R.id.tv_plat_name));
        assertEquals("林晓", text(a, R.id.tv_username));
        // For this account, phone and e-mail read bound and WeChat reads unbound; the taps below
        // change this starting state.
        assertTrue(shown(a, R.id.tv_phone_status_binded));
        assertTrue(shown(a, R.id.tv_email_status_binded));
        assertTrue(shown(a, R.id.tv_wechat_status_unbind));
        // unbound rows show their grey icons
        assertEquals(R.drawable.ic_account_manage_wechat_grey, icon(a, R.id.tv_wechat));
        assertEquals(R.drawable.ic_account_manage_weibo_grey, icon(a, R.id.tv_weibo));

        // Without an account the sign-in reports cancellation
        tap(a, "1");
        waitUntil(() -> "绑定取消".equals(lastToast()));
        assertTrue(shown(a, R.id.tv_wechat_status_unbind));

        // The object returned by setTestAccount takes the union id through put, alongside the open
        // id passed in.
        ShareSDK.setTestAccount(Wechat.NAME, "wx-open-0101", "Lin", "").put("unionid", "wx-union-0101");
        tap(a, "1");
        // Each tap is followed by a wait because the sign-in and the bind finish asynchronously.
        waitUntil(() -> shown(a, R.id.tv_wechat_status_binded));
        ShareSDK.setTestAccount(SinaWeibo.NAME, "wb-0101", "Lin", "");
        tap(a, "2");
        waitUntil(() -> shown(a, R.id.tv_weibo_status_binded));
        // The server side is checked too, and the binding names recorded there are "weixin" and
        // "sina", not the ShareSDK platform names.
        assertTrue(serverUser().getBindings().contains("weixin"));
        assertTrue(serverUser().getBindings().contains("sina"));
    }

    @Test
    public void platformAndRowsFollowTheAccount() {
        // An e-mail account without a phone: the phone row opens the phone binding
        loginAs("carol@example.com", "secret4");
        AccountManageActivity a = open();
        assertEquals("邮箱", text(a, R.id.tv_plat_name));
        assertTrue(shown(a, R.id.tv_phone_status_unbind));
        tap(a, "0");
        // The shadow hands back both the started intent and its request code.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // a phone bound there reads bound on return
        BindPhoneActivity bind = launch(started.intent);
        type(bind, R.id.et_phone, "13900000004");
        bind.findViewById(R.id.tv_getVerifyCode).performClick();
        waitUntil(() -> bind.getString(R.string.register_verify_send).equals(lastToast()));
        type(bind, R.id.et_verifyCode, ApiStubServer.lastSmsCode("13900000004"));
        bind.findViewById(R.id.btn_ok).performClick();
        waitUntil(bind::isFinishing);
        // The result comes back as RESULT_CANCELED with no data, yet the row reads bound, so the
        // screen updates on the return of request 1 whatever the result code.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shown(a, R.id.tv_phone_status_binded));

        // A WeChat account already shows WeChat bound, and its row does nothing
        loginWechat();
        AccountManageActivity w = open();
        assertEquals("微信", text(w, R.id.tv_plat_name));
        assertTrue(shown(w, R.id.tv_wechat_status_binded));
        ShareSDK.setTestAccount(Wechat.NAME, "wx-open-0003", "x", "").put("unionid", "wx-union-0003");
        tap(w, "1");
        // The platform is still not valid after the tap, showing that no WeChat sign-in ran for an
        // account already signed in through WeChat.
        assertFalse(ShareSDK.getPlatform(Wechat.NAME).isValid());
    }

    @Test
    public void aWechatAccountOfAnotherUserIsRefused() {
        loginAs("13800000001", "secret1");
        AccountManageActivity a = open();
        // These are the same open id and union id used while signed in with WeChat in
        // platformAndRowsFollowTheAccount, so the server sees them as another user's.
        ShareSDK.setTestAccount(Wechat.NAME, "wx-open-0003", "x", "").put("unionid", "wx-union-0003");
        tap(a, "1");
        // The toast is the server's error message shown word for word.
        waitUntil(() -> "This account is bound to another user.".equals(lastToast()));
        assertTrue(shown(a, R.id.tv_wechat_status_unbind));
        // The refusal leaves nothing recorded on the server, not just in the row.
        assertFalse(serverUser().getBindings().contains("weixin"));
    }
}

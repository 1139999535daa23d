/*
 * Signs in through the WeChat and Weibo buttons of the login screen. ShareSDK.setTestAccount
 * decides, before each tap, what the platform returns. A first Weibo sign-in creates a user from
 * the platform's nickname and avatar. A WeChat account whose unionid the server already knows logs
 * in as that existing user and keeps the stored nickname rather than the one the platform returns.
 */
package com.drarovan.musicbible.module.login_register;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.module.model.main.UserM;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: sign in through WeChat or Weibo (ShareSDK stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LoginThirdPartyTest {

    @Test
    public void newWeiboAccountIsCreatedWithThePlatformProfile() {
        // The nickname and avatar path given here are what the new account is expected to copy.
        ShareSDK.setTestAccount(SinaWeibo.NAME, "wb-778", "微博听众", "app/avatar/wb.jpg");
        LoginActivity activity = LoginAccountTest.open(1);
        activity.findViewById(R.id.iv_btn_weibo).performClick();
        waitUntil(() -> "登录成功".equals(lastToast()));
        UserM user = UserPrefs.getInstance().getPersonal();
        assertEquals("微博听众", user.getNickname());
        assertEquals("app/avatar/wb.jpg", user.getAvatar());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownWechatUnionIdKeepsItsProfileAndCancelIsReported() {
        LoginActivity activity = LoginAccountTest.open(1);
        // No WeChat account has been set yet, and the test expects that case to come back as a
        // cancelled authorisation with nobody logged in.
        activity.findViewById(R.id.iv_btn_wechat).performClick();
        String cancelled = activity.getString(R.string.auth_cancel);
        waitUntil(() -> cancelled.equals(lastToast()));
        assertFalse(UserPrefs.getInstance().isLoggedIn());

        // The unionid, not the open id, matches user 3. The platform nickname differs from the
        // stored one, and the stored one must win.
        ShareSDK.setTestAccount(Wechat.NAME, "wx-open-9", "别的昵称", "").put("unionid", "wx-union-0003");
        activity.findViewById(R.id.iv_btn_wechat).performClick();
        waitUntil(() -> "登录成功".equals(lastToast()));
        UserM user = UserPrefs.getInstance().getPersonal();
        assertEquals(3, user.getId());
        assertEquals("微信乐迷", user.getNickname());
    }
}

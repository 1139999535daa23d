package com.drarovan.musicbible;

import static com.drarovan.musicbible.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.module.model.main.UserM;

/**
 * More shared steps (account screens): a WeChat session, the user as the server holds it, and taps
 * on ButterKnife-bound views.
 */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the seeded WeChat user (unionid wx-union-0003) through the app's third-party login call, stored as LoginActivity does. */
    public static UserM loginWechat() {
        final UserM[] got = new UserM[1];
        final VolleyError[] failure = new VolleyError[1];
        UserApi.getInstance().loginByThirdParty("weixin", "微信乐迷", "wx-union-0003", new Response.Listener<UserM>() {
            @Override
            public void onResponse(UserM user) {
                UserPrefs.getInstance().savePersonal(user);
                got[0] = user;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failure[0] = error;
            }
        }, null);
        waitUntil(() -> got[0] != null || failure[0] != null);
        if (failure[0] != null) throw new AssertionError("login failed: " + failure[0]);
        return got[0];
    }

    /** The signed-in user as the server holds it now, read through the app's user-info call. */
    public static UserM serverUser() {
        final UserM[] got = new UserM[1];
        final VolleyError[] failure = new VolleyError[1];
        UserApi.getInstance().getUserInfo(new Response.Listener<UserM>() {
            @Override
            public void onResponse(UserM user) {
                got[0] = user;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failure[0] = error;
            }
        }, null);
        waitUntil(() -> got[0] != null || failure[0] != null);
        if (failure[0] != null) throw new AssertionError("user info failed: " + failure[0].getMessage());
        return got[0];
    }
}

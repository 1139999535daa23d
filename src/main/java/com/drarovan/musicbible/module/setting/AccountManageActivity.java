/*
 * Account management screen: it shows the nickname and login method, shows whether phone, WeChat,
 * Weibo and email are bound, and starts binding for unbound phone, WeChat or Weibo rows. Four
 * parallel arrays share one index (0 phone, 1 WeChat, 2 Weibo, 3 email) for the row label, the two
 * status labels, the icon pair and the bound flag, and setBindingState is what writes them. Bound
 * flags are re-read from userCenter's personal data on each resume. Third-party binding runs a
 * ShareSDK authorisation whose listener posts message codes to handleMessage; on success the
 * platform id is sent to BindingApi and the row is set from the reply.
 */
package com.drarovan.musicbible.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.BindingApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.ViewDrawableHelper;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * Implements Handler.Callback so UIHandler can deliver the authorisation results to handleMessage.
 */
public class AccountManageActivity extends BaseActivity implements Handler.Callback {

    public static Intent createIntent(Context c) {
        return new Intent(c, AccountManageActivity.class);
    }

    @BindView(R.id.tv_plat_name)
    TextView tv_plat_name;
    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_phone_status_unbind)
    TextView tv_phone_status_unbind;
    @BindView(R.id.tv_phone_status_binded)
    TextView tv_phone_status_binded;

    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_wechat_status_unbind)
    TextView tv_wechat_status_unbind;
    @BindView(R.id.tv_wechat_status_binded)
    TextView tv_wechat_status_binded;

    @BindView(R.id.tv_weibo)
    TextView tv_weibo;
    @BindView(R.id.tv_weibo_status_unbind)
    TextView tv_weibo_status_unbind;
    @BindView(R.id.tv_weibo_status_binded)
    TextView tv_weibo_status_binded;


    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_email_status_unbind)
    TextView tv_email_status_unbind;
    @BindView(R.id.tv_email_status_binded)
    TextView tv_email_status_binded;


    /**
     * Login method of the current user, chosen in showAccountInfo; stays null when origin_platform
     * fits none of its cases.
     */
    private AccountType currentPlatform;
    /**
     * Slot order here must match accountViews, unboundViews, boundViews, bindStates and the row
     * tags read by bindClick: phone, WeChat, Weibo, email. It supplies the grey and colour icon
     * pair for each slot.
     */
    private AccountType[] platformTypes = {
            AccountType.PHONE,
            AccountType.WEICHAT,
            AccountType.WEIBO,
            AccountType.EMAIL
    };

    /**
     * 需要显示的View
     */
    private TextView[] accountViews = new TextView[4];
    /**
     * 未绑定需要隐藏的View
     */
    private TextView[] unboundViews = new TextView[4];
    /**
     * 已绑定需要隐藏的View
     */
    private TextView[] boundViews = new TextView[4];
    /**
     * 是否绑定了
     */
    private boolean[] bindStates = {false, false, false, false};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {
        // The view arrays are filled before showAccountInfo and before any setBindingState call,
        // since those index them.
        initTitleAndSdk();
        initViewArrays();
        showAccountInfo();
    }

    private void initTitleAndSdk() {
        setTitle(getString(R.string.setting_account_management));
        // Started here and stopped in onDestroy, tying the SDK to this screen's lifetime.
        ShareSDK.initSDK(this);
    }

    private void initViewArrays() {
        accountViews[0] = tv_phone;
        accountViews[1] = tv_wechat;
        accountViews[2] = tv_weibo;
        accountViews[3] = tv_email;

        unboundViews[0] = tv_phone_status_unbind;
        unboundViews[1] = tv_wechat_status_unbind;
        unboundViews[2] = tv_weibo_status_unbind;
        unboundViews[3] = tv_email_status_unbind;

        boundViews[0] = tv_phone_status_binded;
        boundViews[1] = tv_wechat_status_binded;
        boundViews[2] = tv_weibo_status_binded;
        boundViews[3] = tv_email_status_binded;
    }

    private void showAccountInfo() {
        // getPersonal() is expected to be non-null here, unlike in updateThirdPartyBindings, which
        // checks it.
        tv_username.setText(userCenter.getPersonal().getNickname());
        //判断当前使用的登陆方式：phone、weibo、weixin，为空则是邮箱
        String origin_platform = userCenter.getPersonal().getOrigin_platform();
        // Matched by substring in this order, so a value containing both phone and weibo counts as
        // phone; only an empty value means email.
        if (origin_platform.contains("phone"))
            currentPlatform = AccountType.PHONE;
        else if (origin_platform.contains("weibo"))
            currentPlatform = AccountType.WEIBO;
        else if (origin_platform.contains("weixin"))
            currentPlatform = AccountType.WEICHAT;
        else if (TextUtils.isEmpty(origin_platform))
            currentPlatform = AccountType.EMAIL;

        // The login platform always gets its colour icon.
        tv_plat_name.setText(currentPlatform.getName());
        ViewDrawableHelper.setDrawable(mContext, tv_plat_name, currentPlatform.getColorIconRes());
    }

    //这里要返回界面 更新是否已经绑定了手机或者第三方
    private void refreshBindingStatus() {
        // Each helper writes only its own slots: phone 0, WeChat 1 and Weibo 2, email 3.
        updatePhoneBinding();
        updateThirdPartyBindings();
        updateEmailBinding();
    }

    private void updateThirdPartyBindings() {
        // Only slots named in the bindings list are touched: sina marks Weibo (2) bound and weixin
        // marks WeChat (1) bound. A slot absent from the list is not reset, so its labels keep
        // whatever state they last showed.
        if (userCenter.getPersonal() != null && userCenter.getPersonal().getBindings() != null && userCenter.getPersonal().getBindings().size() > 0) {
            for (String s : userCenter.getPersonal().getBindings()) {
                if (s.equals("sina"))
                    setBindingState(s.equals("sina"), 2);
                if (s.equals("weixin"))
                    setBindingState(s.equals("weixin"), 1);
            }

        }
    }

    private void updatePhoneBinding() {
        // TextUtils.isEmpty treats null and empty alike, so a missing phone number shows as
        // unbound.
        if (!TextUtils.isEmpty(userCenter.getPersonal().getPhone_number())) {
            setBindingState(true, 0);
        } else
            setBindingState(false, 0);
    }

    /**
     * Same rule as the phone row, applied to slot 3.
     */
    public void updateEmailBinding() {
        if (!TextUtils.isEmpty(userCenter.getPersonal().getEmail())) {
            setBindingState(true, 3);
        } else
            setBindingState(false, 3);
    }

    /**
     * 设置绑定状态的UI
     *
     * @param bindState true--已绑定 false---未绑定
     * @param position  所在数组的地址 0>3
     */
    private void setBindingState(boolean bindState, int position) {
        // The flag is stored first so bindClick skips bound rows. Bound shows the colour icon and
        // the bound label, unbound the grey icon and the unbound label; each call hides the other
        // label. A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        bindStates[position] = bindState;
        if (bindState) {
            ViewDrawableHelper.setDrawable(mContext, accountViews[position], platformTypes[position].getColorIconRes());
            ViewUtils.hideViews(unboundViews[position]);
            ViewUtils.showViews(boundViews[position]);
        } else {
            ViewDrawableHelper.setDrawable(mContext, accountViews[position], platformTypes[position].getGreyIconRes());
            ViewUtils.hideViews(boundViews[position]);
            ViewUtils.showViews(unboundViews[position]);
        }
    }

    public void bindClick(View view) {
        // The row index is the view tag turned into text and parsed, e.g. tag 2 gives 2, the Weibo
        // row; a tag that is not a decimal integer throws NumberFormatException.
        int index = Integer.parseInt(view.getTag() + "");
        switch (index) {
            case 0:
                if (!bindStates[index]) {
                    // Request code 1 is the one onActivityResult answers by re-reading the phone
                    // number.
                    startActivityForResult(BindPhoneActivity.getStartIntent(mContext), 1);
                }
                break;
            case 1:
                if (!bindStates[index]) {
                    // bindingType is set before authorisation because handleAuthResult switches on
                    // it to choose which id to read and which API to call.
                    bindingType = "weixin";
                    authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
                }
                break;
            case 2:
                if (!bindStates[index]) {
                    bindingType = "weibo";
                    authorizePlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                }
                break;
            case 3:
                if (!bindStates[index]) {
                }
                break;

        }
    }

    /**
     * Per account type: display name, a grey icon for unbound and a colour icon for bound or the
     * login method. Constructor arguments are name, grey, colour in that order.
     */
    enum AccountType {
        PHONE("手机", R.drawable.ic_account_manage_phone_grey, R.drawable.ic_account_manage_phone_color),
        EMAIL("邮箱", R.drawable.ic_account_manage_email_grey, R.drawable.ic_account_manage_email_color),
        WEIBO("微博", R.drawable.ic_account_manage_weibo_grey, R.drawable.ic_account_manage_weibo_color),
        WEICHAT("微信", R.drawable.ic_account_manage_wechat_grey, R.drawable.ic_account_manage_wechat_color);

        int greyIconRes;
        String name;
        int colorIconRes;

        AccountType(String n, int greyResId, int iconColorResId) {
            this.greyIconRes = greyResId;
            this.name = n;
            this.colorIconRes = iconColorResId;
        }

        public int getGreyIconRes() {
            return greyIconRes;
        }

        public String getName() {
            return name;
        }

        public int getColorIconRes() {
            return colorIconRes;
        }
    }


    private String bindingType;


    /**
     * Results reach the screen through UIHandler as message codes (2 success with the Platform in
     * obj, 3 cancel, 4 error) instead of touching views here.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // Only ACTION_USER_INFOR is passed on; other actions raise no message and leave the loading
            // dialog up.
            if (action == Platform.ACTION_USER_INFOR) {
                Logger.e("第三方登陆 成功");
                Message msg = new Message();
                msg.what = 2;
                msg.obj = platform;
                UIHandler.sendMessage(msg, AccountManageActivity.this);
            }
        }

        public void onError(Platform platform, int action, Throwable t) {
            if (action == Platform.ACTION_USER_INFOR) {
                Logger.e("第三方登陆  错误");
                UIHandler.sendEmptyMessage(4, AccountManageActivity.this);
            }
            // The stack trace is printed for errors of any action, not only the forwarded one.
            t.printStackTrace();
        }

        public void onCancel(Platform platform, int action) {
            if (action == Platform.ACTION_USER_INFOR) {
                Logger.e("第三方登陆  取消");
                UIHandler.sendEmptyMessage(3, AccountManageActivity.this);
            }
        }
    };

    /**
     * 授权返回后 关闭加载框
     */
    private boolean authPending = false;

    /**
     * 调起授权
     */
    private void authorizePlatform(Platform plat) {
        // The dialog is shown before the null check, so a null platform closes it again.
        LoadingDialogs.showWaitDialog(mContext, "绑定中...");
        if (plat == null) {
            LoadingDialogs.dismissDialog();
            ToastHelper.showToast("请选择一个第三方平台进行登陆");
            return;
        }

        // A stored authorisation is removed first so each bind goes through a fresh authorisation.
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(platformListener);
        plat.SSOSetting(false);
        // showUser(null) requests the authorised user's own profile, whose result arrives as
        // ACTION_USER_INFOR, the action the listener forwards.
        plat.showUser(null);
        // Set after the request so the next onResume closes the loading dialog.
        authPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the authorisation screen closes the dialog once; the flag is cleared
        // here.
        if (authPending) {
            authPending = false;
            LoadingDialogs.dismissDialog();
        }
        // Runs on every resume, so returning from any screen re-reads the bound flags from
        // userCenter.
        refreshBindingStatus();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is closed for every message code, including unlisted ones.
        LoadingDialogs.dismissDialog();
        Logger.e("message信息   " + msg.what);
        switch (msg.what) {
            case 2:
                handleAuthResult(msg);
                break;
            case 3:
                LoadingDialogs.dismissDialog();
                ToastHelper.showToast("绑定取消");
                break;
            case 4:
                LoadingDialogs.dismissDialog();
                ToastHelper.showToast("绑定错误");
                break;
        }
        return false;
    }

    private void handleAuthResult(Message msg) {
        // obj is the Platform that onComplete placed in the message.
        Platform plat = (Platform) msg.obj;
        PlatformDb db = plat.getDb();
        // bindingType holds the value set in bindClick for the row that started this
        // authorisation.
        switch (bindingType) {
            case "weixin":
                // WeChat is bound by the unionid from the platform database, Weibo by the platform
                // user id.
                Logger.d("unionid = " + db.get("unionid"));
                bindWechat(db.get("unionid"));
                break;
            case "weibo":
                bindWeibo(db.getUserId());
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void bindWechat(String userId) {
        // The response listener sets the WeChat row from the reply; a network error goes to
        // NetErrorHandler and leaves the row as it was.
        BindingApi.getInstance()
                .bindWeixin(userId,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                onBindResult(response);
                            }

                            public void onBindResult(String response) {
                                LoadingDialogs.dismissDialog();
                                // Success is a substring test: any reply text containing ok marks
                                // the row bound, anything else unbound.
                                if (response.contains("ok"))
                                    setBindingState(true, 1);
                                else setBindingState(false, 1);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetErrorHandler.handleError(mContext, error);
                                LoadingDialogs.dismissDialog();
                            }
                        }, this);
    }

    /**
     * 绑定微博
     */
    private void bindWeibo(String userId) {
        // Same flow as bindWechat, for the Weibo row in slot 2.
        BindingApi.getInstance()
                .bindSina(userId,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                onBindResult(response);
                            }

                            public void onBindResult(String response) {
                                LoadingDialogs.dismissDialog();
                                if (response.contains("ok"))
                                    setBindingState(true, 2);
                                else setBindingState(false, 2);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                NetErrorHandler.handleError(mContext, error);
                                LoadingDialogs.dismissDialog();
                            }
                        }, this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, from the phone row, is handled; resultCode is ignored and the phone
        // number is simply re-read.
        switch (requestCode) {
            case 1:
                updatePhoneBinding();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSDK in initTitleAndSdk.
        ShareSDK.stopSDK(this);
    }

}

/*
 * Hosts the login screen and finishes every login path. Two tabs, kept in step with a view pager,
 * show the account-password fragment and the phone fragment. Third-party login starts in
 * thirdPartyLoginClick, which sets loginType and asks ThirdPartyLogin to authorize; on success
 * handleMessage builds a ThirtyPartyInfoM from the platform's stored data and calls
 * loginByThirdParty. Each path ends in fetchUserInfo and onUserLoaded, which stores the user,
 * posts the login event, sets the push alias, reports loginType, then opens the main screen or
 * goes back.
 */
package com.drarovan.musicbible.module.login_register;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.ThirdPartyLogin;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.event.EventModel;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.PushUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.common.widget.fragment.FragmentPageAdapter;
import com.drarovan.musicbible.module.listener.PageChangeAdapter;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.model.extra.TabEntity;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.other.ThirtyPartyInfoM;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.stats.agent.StatsAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.id_commontablayout) CommonTabLayout mCommontablayout;
    @BindView(R.id.id_viewpager) ViewPager mViewPager;

    /**
     * Order matters: fragment i is shown under tab i, so index 0 is the account login and index 1
     * the phone login, matching tabTitles.
     */
    private List<BaseFragment> fragments=new ArrayList<BaseFragment>(){
        {
            add(LoginAccountFragment.newInstance());
            add(LoginPhoneFragment.newInstance());

        }
    };


    /**
     * tabTitles, unselectedIcons and selectedIcons are read with the same index in
     * buildTabEntities, so all three need as many entries as fragments.
     */
    final String[] tabTitles = {"账号密码登录", "快捷免密登录"};
    private int[] unselectedIcons = {R.mipmap.tab_home_unselect, R.mipmap.tab_speech_unselect};
    private int[] selectedIcons = {R.mipmap.tab_home_select, R.mipmap.tab_speech_select};
    private FragmentPageAdapter pagerAdapter;
    /**
     * Shared by the login paths and read by loginByThirdParty and reportLoginType, so it must be
     * set before either runs; reportLoginType matches "usrpsd", "sms", "qq", "weixin" and "sina".
     */
    private String loginType;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override protected void findViewByIDS() {

    }

    /**
     * from is stored under the "login_type" extra and read back in initData; 0 sends the user to
     * MainActivity after login, and any other value returns to the previous screen.
     */
    public static Intent newIntent(Context ctx, int from) {

        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra("login_type", from);

        return intent;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onGenerate() {

        initData();

        initViewPager();


    }

    private void initData() {
        // Defaults to 1 when the extra is absent, so an Intent without it gets the go-back
        // behaviour.
        loginSource = getIntent().getIntExtra("login_type", 1);
        // The SDK is set up before the ThirdPartyLogin helper is built, and is stopped again in
        // onDestroy.
        ShareSDK.initSDK(this);
        thirdPartyLoginHelper = new ThirdPartyLogin(this);
        // The QQ button is hidden on this screen, though thirdPartyLoginClick still keeps a QQ
        // case.
        myFindViewsById(R.id.iv_btn_qq).setVisibility(View.GONE);

    }


    @OnClick(R.id.tv_register) void onRegisterClick() {

        setActivityTransitionType(2);

        startActivity(RegisterOrForgetActivity.createIntent(mContext,
            RegisterOrForgetActivity.ActivityMode.REGISTER));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any wait dialog still open when the activity comes back to the foreground.
        LoadingDialogs.dismissDialog();
        setActivityTransitionType(2);
    }


    private int loginSource=1;
    private ThirdPartyLogin thirdPartyLoginHelper;
    /**
     * Built in handleThirdPartyResult and read by loginByThirdParty and updateProfile, so those
     * run only after a successful authorization.
     */
    private ThirtyPartyInfoM thirdPartyInfo;

    public void thirdPartyLoginClick(View v){

        // The wait dialog is shown before the platform is chosen; handleMessage dismisses it
        // whatever the result.
        LoadingDialogs.showWaitDialog(mContext, "获取第三方信息中...");
        switch (v.getId()){
            case R.id.iv_btn_wechat:    //微信登录
                thirdPartyLoginHelper.login(ShareSDK.getPlatform(Wechat.NAME));
                loginType="weixin";
                break;
            case R.id.iv_btn_weibo:    //微博登录
                loginType="sina";
                thirdPartyLoginHelper.login(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.iv_btn_qq:    //qq登录
                loginType="qq";
                thirdPartyLoginHelper.login(ShareSDK.getPlatform(QQ.NAME));
                break;
        }
    }



    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogs.dismissDialog();
        Logger.e("message信息   "+msg.what);
        switch (msg.what) {
            case 2 : // 授权并且成功获取用户信息
                handleThirdPartyResult(msg);
                break;
            case 3:
                ToastHelper.showToast(getString(R.string.auth_cancel));
                break;
            case 4:
                ToastHelper.showToast(getString(R.string.auth_error));
                break;
            default:
                break;
        }
        return true;
    }
    private void handleThirdPartyResult(Message msg) {

        LoadingDialogs.showWaitDialog(mContext, "登录中...");

        // msg.obj is cast to Platform; its PlatformDb supplies the id, name, token, gender and
        // avatar read below.
        Platform platform = (Platform) msg.obj;
        PlatformDb db = platform.getDb();

        String openId = db.getUserId();
        String nickName = db.getUserName();
        String token = db.getToken();
        String gender = db.getUserGender();
        String avatar = db.getUserIcon();

        String plat = platformToLoginType(platform.getName());
        // For WeChat the "unionid" value from the platform data becomes the uid instead of
        // getUserId; every other platform uses getUserId.
        if (plat.equals("weixin")) {
            String uid = db.get("unionid");
            thirdPartyInfo = new ThirtyPartyInfoM(uid, nickName, token, gender, avatar, plat);
        } else {
            thirdPartyInfo = new ThirtyPartyInfoM(openId, nickName, token, gender, avatar, plat);
        }

        Logger.e("data   uid = " + thirdPartyInfo.getUid() + ", plat = " + thirdPartyInfo.getPlat());
        logPlatformInfo();
    }

    private String platformToLoginType(String name) {
        // A name matched by no case returns the empty string, so plat.equals still runs and the
        // getUserId branch is taken.
        String plat="";
        switch (name){
          case "Wechat" : // 微信
              plat="weixin";
              break;
          case "SinaWeibo" : // 微博
              plat="weibo";
              break;
          case "QQ" : // QQ
              plat="qq";
              break;

        }
        return plat;
    }

    private void logPlatformInfo() {
        Logger.d("UID " + thirdPartyInfo.getUid() + "  plat  " +
            thirdPartyInfo.getPlat()
            + ", plat = " + thirdPartyInfo.getPlat());
        loginByThirdParty();

    }

    public void loginByThirdParty() {
        LoadingDialogs.showWaitDialog(mContext, "登录中...");
        // Sends loginType, the nickname and the uid chosen in handleThirdPartyResult.
        UserApi.getInstance()
            .loginByThirdParty(loginType, thirdPartyInfo.getNickName(),
                thirdPartyInfo.getUid(), new Response.Listener() {
                    @Override public void onResponse(Object response) {
                        handleResult((UserM) response);
                    }
                    public void handleResult(UserM user) {
                        Logger.e("actionLoginByThirdParty "+user.toJson());
                        userCenter.savePersonal(user);
                        // Status code 201 goes straight to fetchUserInfo; otherwise a "weixin",
                        // "qq" or "sina" login first sends the platform avatar and nickname
                        // through updateProfile, which then fetches; any other type fetches
                        // directly. For example a WeChat login answered with 200 takes the
                        // updateProfile path.
                        if (user.getStatus_code()==201){
                            fetchUserInfo();
                        } else if(loginType.equals("weixin")||loginType.equals("qq")||loginType.equals("sina")){
                            updateProfile();
                        }else{
                            fetchUserInfo();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                }, this);
    }

    private void updateProfile() {
        UserApi.getInstance()
                .updateUserInfo("", thirdPartyInfo.getAvatar(), thirdPartyInfo.getNickName(),
                        "",
                        new Response.Listener() {
                            @Override public void onResponse(Object response) {
                                handleResult((UserM) response);
                            }

                            public void handleResult(UserM user) {

                                Logger.e("修改资料完成--返回的数据  "+user.toJson());
                                fetchUserInfo();
                            }
                        }, new Response.ErrorListener() {
                            @Override public void onErrorResponse(VolleyError error) {
                                NetErrorHandler.handleError(mContext, error);
                                // Clears the user saved after the login call, as fetchUserInfo does.
                                userCenter.clearUser();
                            }
                        }, this);
    }


    /**
     * Public so LoginAccountFragment can call it after its own login; on failure it dismisses the
     * dialog and clears the user stored by the earlier login call.
     */
    public void fetchUserInfo(){

        UserApi.getInstance().getUserInfo(new Response.Listener() {
            @Override public void onResponse(Object response) {
                handleResult((UserM) response);
            }
            public void handleResult(UserM user) {
                onUserLoaded(user);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                LoadingDialogs.dismissDialog();
                userCenter.clearUser();

            }
        }, this);
    }


    public void onUserLoaded(UserM user) {
        LoadingDialogs.dismissDialog();
        // The user is saved before the login event is posted below.
        userCenter.saveKeepToken(user);
        ToastHelper.showToast("登录成功");
        Logger.e("获取用户信息"+user.toJson());
        EventBus.getDefault().post(new EventModel("LOGIN_EVENT_FLAG"));
        // The alias is "user_" followed by the id, for example "user_42" for id 42.
        PushUtils.setAlias("user_" + user.getId(), getApplicationContext());
        Logger.e("JPush_id  "+user.getId());

        reportLoginType(user);

        // loginSource 0 starts MainActivity and closes every activity; any other value returns to
        // the screen that opened login.
        if (loginSource==0){
            startActivity(MainActivity.createIntent(mContext));
            closeAllActivity();
        }else{
            onBackPressed();
        }
    }

    private void reportLoginType(UserM user) {
        // loginType must not be null here, because a switch on a null String throws
        // NullPointerException; a value matching no case reports nothing.
        switch (loginType) {
            //密码登录
            case "usrpsd":
                StatsAgent.trackSignIn("usrpsd", "" + user.getId());
                break;
            case "sms":
                StatsAgent.trackSignIn("sms", "" + user.getId());
                break;
            case "qq":
                StatsAgent.trackSignIn("qq", "" + user.getId());
                break;
            case "weixin":
                StatsAgent.trackSignIn("weixin", "" + user.getId());
                break;
            case "sina":
                StatsAgent.trackSignIn("sina", "" + user.getId());
                break;
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with ShareSDK.initSDK in initData.
        ShareSDK.stopSDK(this);
    }

    /**
     * Builds one tab entity per title; index 1, for example, pairs the second title with the
     * second unselected and selected icons.
     */
    private ArrayList<CustomTabEntity> buildTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            mTabEntities.add(
                new TabEntity(tabTitles[i], unselectedIcons[i], selectedIcons[i]));
        }
        return mTabEntities;
    }


    private void initViewPager() {
        mCommontablayout.setTabData(buildTabEntities());
        // Tab selection and reselection both move the pager, and the page listener below moves the
        // tab back, so tapping and swiping stay in step.
        mCommontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                mCommontablayout.setCurrentTab(position);
            }
        });
    }



}

/*
 * Runs the account-and-password login screen. Tapping OK reads both inputs, rejects empty ones and
 * accounts that look like neither an email address nor a phone number, then calls
 * UserApi.loginByAccount behind a wait dialog. On success it stores the returned user and hands
 * over to the hosting LoginActivity, which records the "usrpsd" type and fetches the full user
 * info. The other controls open the forgot-password flow and toggle password masking.
 */
package com.drarovan.musicbible.module.login_register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.model.main.UserM;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;

public class LoginAccountFragment extends BaseFragment {

  @BindView(R.id.et_phone_email) EditText et_phone_email;
  @BindView(R.id.et_password) EditText et_password;
  @BindView(R.id.btn_ok) RoundTextView btn_ok;
  @BindView(R.id.iv_show_pwd) ImageView iv_show_pwd;
  @BindView(R.id.tv_forget) TextView tv_forget;


  /**
   * Starts false, so the first tap on the eye icon reveals the password.
   */
  private boolean passwordVisible=false;
  /**
   * Filled by attemptLogin and read by requestLogin, so both must be set before the request is
   * sent.
   */
  private String phoneOrEmail;
  private String password;

  /**
   * The bound fields are assigned by LoginAccountFragment_ViewBinding, so there is nothing to look
   * up here.
   */
  @Override protected void findViewByIDS() {

  }

  public static LoginAccountFragment newInstance() {

    LoginAccountFragment fragment = new LoginAccountFragment();

    Bundle args = new Bundle();

    fragment.setArguments(args);

    return fragment;
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_login_account;
  }

  @Override protected void onGenerate() {
    initListeners();
  }

  private void initListeners() {
    tv_forget.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        startActivity(RegisterOrForgetActivity.createIntent(mContext,RegisterOrForgetActivity.ActivityMode.FORGET));
      }
    });
    iv_show_pwd.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        togglePasswordVisibility();
      }
    });
    btn_ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        attemptLogin();
      }
    });
  }

  private void attemptLogin() {
     phoneOrEmail = EditTextUtils.getTextTrimmed(et_phone_email);
     password= EditTextUtils.getTextTrimmed(et_password);

    // Either field left empty stops the login with a single toast; the format check below runs
    // only when both have text.
    if (TextUtils.isEmpty(phoneOrEmail)||TextUtils.isEmpty(password)){
      ToastHelper.showToast("请输入账号和密码");
    } else if (!StringUtils.isEmail(phoneOrEmail)&&!StringUtils.isPhone(phoneOrEmail)){
      Logger.e(
          "邮箱  "+StringUtils.isEmail(phoneOrEmail)+"  手机  "+StringUtils.isPhone(phoneOrEmail));
      ToastHelper.showToast("请输入正确的手机号码或邮箱地址");
    }else {
        requestLogin();
    }
  }

  private void requestLogin() {
    LoadingDialogs.showWaitDialog(mContext, "登录中...");
    UserApi.getInstance().loginByAccount(phoneOrEmail, password, new Response.Listener() {
      @Override public void onResponse(Object response) {
        // The response is cast to UserM, so this listener relies on loginByAccount delivering that
        // type.
        handleLoginResult((UserM) response);
      }
      public void handleLoginResult(UserM user) {

        UserPrefs.getInstance().savePersonal(user);

        // onLoginSuccess starts the user-info fetch before the dialog is dismissed below;
        // LoginActivity.onUserLoaded dismisses it again once that fetch completes.
        onLoginSuccess();

        LoadingDialogs.dismissDialog();
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        NetErrorHandler.handleError(mContext, error);
        LoadingDialogs.dismissDialog();
      }
    }, this);
  }

  /**
   * The host is cast to LoginActivity, so this fragment only works inside that activity; the login
   * type is set first because onUserLoaded reports it after fetchUserInfo.
   */
  private void onLoginSuccess() {
    ((LoginActivity)getActivity()).setLoginType("usrpsd");
    ((LoginActivity)getActivity()).fetchUserInfo();
  }
  /**
   * Each call flips the flag and keeps the eye icon and the password masking in step with it.
   */
  private void togglePasswordVisibility() {
    if (passwordVisible) {
      passwordVisible = false;
      iv_show_pwd.setImageResource(R.drawable.ic_code_visual_color_n);
      EditTextUtils.hidePassword(et_password);
    } else {
      passwordVisible = true;
      iv_show_pwd.setImageResource(R.drawable.ic_code_visual_color_p);
      EditTextUtils.showPassword(et_password);
    }
  }
}

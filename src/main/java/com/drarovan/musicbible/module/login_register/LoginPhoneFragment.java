/*
 * Lets a user sign in with a phone number and an SMS verification code. Tapping the get-code view
 * validates the number and requests a code, and tapping OK sends the number and code to log in.
 * Both network callbacks report their outcome through sendResultMessage to mHandler, so every UI
 * reaction, such as dismissing the dialog, toasts and state changes, happens in one place on the
 * handler's thread. A successful code request locks the phone field and starts a countdown, and
 * any failure or the countdown's expiry restores the starting state through resetVerifyState.
 */
package com.drarovan.musicbible.module.login_register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.api.AppApi;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.sms.SMSReslultM;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;

public class LoginPhoneFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verifyCode)
    EditText et_verifyCode;
    @BindView(R.id.tv_getVerifyCode)
    TextView tv_getVerifyCode;
    @BindView(R.id.btn_ok)
    RoundTextView btn_ok;

    /**
     * Created anew on each successful code request; null until the first one, which is why
     * resetVerifyState and onDestroy check it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Gate for onLoginClicked: set by startCountDown and cleared by resetVerifyState, so login is
     * refused until a code request has succeeded, and again after the countdown expires or any
     * request fails.
     */
    private boolean codeSent = false;

    /**
     * Overwritten from the trimmed field text on every click, so they always reflect the latest
     * input.
     */
    private String phoneNumber, verifyCodeInput;

    public static LoginPhoneFragment newInstance() {
        LoginPhoneFragment fragment = new LoginPhoneFragment();
        Bundle args = new Bundle();
        // Attaches an empty Bundle so getArguments() returns a Bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void findViewByIDS() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_phone;
    }

    @Override
    protected void onGenerate() {
        // Only wires the two click listeners; the view fields themselves are filled by the
        // generated binding class.
        setListeners();
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        tv_getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetVerifyCodeClicked();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });

    }

    /**
     * 获取验证码
     */
    private void onGetVerifyCodeClicked() {
        phoneNumber = EditTextUtils.getTextTrimmed(et_phone);
        // The empty check runs before the format check so a blank field gets its own message.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.showToast("请输入手机号码");
            return;
        }
        if (!StringUtils.isPhone(phoneNumber)) {
            Logger.e("  手机  " + StringUtils.isPhone(phoneNumber));
            ToastHelper.showToast("请输入正确的手机号码");
            return;
        }
        //发送网络请求获取验证码
        requestSmsCode(phoneNumber);
    }

    /**
     * 请求到验证码
     */
    private void requestSmsCode(String phone) {
        // The dialog stays up until mHandler dismisses it on either outcome.
        LoadingDialogs.showDialog(mContext, getString(R.string.waiting), getString(R.string.geting_vertifycode));
        AppApi.getInstance().sendSms(phone, new Response.Listener<SMSReslultM>() {
            @Override
            public void onResponse(SMSReslultM response) {
                onSmsCodeResult(response);
            }

            private void onSmsCodeResult(SMSReslultM response) {
                Logger.e("getSMSCode  " + response.toJson());
                // 事件 2：获取验证码；结果 -1 为成功，0 为失败
                if (response.isSuccess()) {//成功回调
                    // A response that arrives but reports isSuccess() false is treated the same as
                    // a network error.
                    sendResultMessage(2, -1);
                } else {
                    sendResultMessage(2, 0);                           // 失败回调
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                // NetErrorHandler shows the network error, and mHandler then adds the get-code
                // failure toast and resets the state.
                sendResultMessage(2, 0);
            }
        }, this);
    }


    /**
     * 提交验证码校验
     */
    private void onLoginClicked() {
        phoneNumber = EditTextUtils.getTextTrimmed(et_phone);
        verifyCodeInput = EditTextUtils.getTextTrimmed(et_verifyCode);
        LoadingDialogs.dismissDialog();
        // The codeSent check comes first, so even filled fields are rejected until a code request
        // has succeeded.
        if (!codeSent) {
            ToastHelper.showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verifyCodeInput)) {
            ToastHelper.showToast("请输入手机号码和验证码");
            return;
        }

        //提交验证码
        login(phoneNumber, verifyCodeInput);
    }

    /**
     * 登录
     */
    private void login(String phone, String verifyCodeInput) {
        // No loading dialog is shown here, but the result still goes through mHandler like the
        // code request.
        UserApi.getInstance().loginByPhone(phone, verifyCodeInput, new Response.Listener<UserM>() {
            @Override
            public void onResponse(UserM response) {
                onLoginResult(response);
            }

            private void onLoginResult(UserM response) {
                // The profile is saved before the success message is queued, so it is stored by
                // the time LoginActivity takes over.
                UserPrefs.getInstance().savePersonal(response); //保存用户信息
                Logger.e("提交验证码成功");
                // 事件 3：提交验证码
                sendResultMessage(3, -1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                sendResultMessage(3, 0);
            }
        }, this);
    }

    /**
     * 发出消息
     */
    private void sendResultMessage(int event, int result) {
        Message msg = new Message();
        // mHandler reacts only to messages whose what is 1000; it ignores all others.
        msg.what = 1000;
        msg.arg1 = event;
        msg.arg2 = result;
        mHandler.sendMessage(msg);
    }

    /**
     * 重置验证码状态
     */
    private void resetVerifyState() {
        if (countDownTimer != null) {
            // Cancelling stops onTick from overwriting the restored label afterwards.
            countDownTimer.cancel();
        }
        tv_getVerifyCode.setText(getString(R.string.register_get_verify));
        et_phone.setEnabled(true);
        tv_getVerifyCode.setEnabled(true);
        codeSent = false;
    }

    /**
     * 开始计时器
     */
    private void startCountDown() {
        ToastHelper.showToast("验证码已经发送");
        Logger.e("验证码已经发送");
        et_phone.setEnabled(false);
        tv_getVerifyCode.setEnabled(false);
        codeSent = true;
        ToastHelper.showToast(getString(R.string.register_verify_send));

        //设置倒数计时
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getVerifyCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Expiry also clears codeSent, so a new code must be requested before logging in.
                resetVerifyState();
            }
        };
        countDownTimer.start();
    }


    /**
     * Constructed without a Looper, so it posts to the looper of the thread that creates the
     * fragment, where view updates can run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                int event = msg.arg1;
                int result = msg.arg2;
                Logger.d("event=" + event);
                Logger.d("result = " + result);

                // Dismissed before branching, whichever event or result arrives.
                LoadingDialogs.dismissDialog();
                // 结果 -1 为成功；事件 2 为获取验证码，3 为提交验证码
                if (result == -1) {
                    switch (event) {
                        case 2:
                            startCountDown();
                            break;
                        case 3:
                            onLoginSuccess();
                            break;
                        default:
                            ToastHelper.showToast(getString(R.string.register_verify_invalid));
                            break;
                    }
                } else {
                    // A failed login (event 3) was already reported by NetErrorHandler.
                    if (event == 2) {
                        ToastHelper.showToast(getString(R.string.toast_get_verify_code_fail));
                    }
                    // Any failure unlocks the phone field and clears codeSent, so after a failed
                    // login a fresh code must be requested.
                    resetVerifyState();
                }
            }
        }
    };

    /**
     * 登录成功
     */
    private void onLoginSuccess() {
        // Hands the result to the host activity, then stops the countdown so its onFinish never
        // runs resetVerifyState on the now-finished screen.
        handOverToLoginActivity();
        countDownTimer.cancel();
    }

    /**
     * 交由登录界面处理短信登录结果
     */
    private void handOverToLoginActivity() {
        ((LoginActivity) getActivity()).setLoginType("sms");
        ((LoginActivity) getActivity()).fetchUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if no code was ever requested; cancelling keeps ticks from touching views after the
        // fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}

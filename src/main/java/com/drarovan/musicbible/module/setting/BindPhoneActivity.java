/*
 * Lets the signed-in user attach a phone number to the account in two network stages: it checks
 * that the number is free and requests an SMS code, then it sends the bind request with the code.
 * The bind request carries the code, phone, optional password, token and origin platform. The
 * results of the SMS send and the bind are each turned into a Message with what 1000 and posted to
 * mHandler. mHandler dismisses the loading dialog and dispatches on the arg1 type and the arg2
 * result. A successful send locks the phone field and starts a countdown, and the countdown's end
 * or any failure unlocks it. verifyCodeSent gates submission, and a password is shown and required
 * only when the stored profile has no email.
 */
package com.drarovan.musicbible.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.AppApi;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.params.AuthParams;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.sms.SMSReslultM;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    MaterialEditText et_phone;

    @BindView(R.id.et_verifyCode)
    MaterialEditText et_verifyCode;

    @BindView(R.id.tv_getVerifyCode)
    TextView tv_getVerifyCode;

    @BindView(R.id.btn_ok)
    RoundTextView btn_ok;
    @BindView(R.id.rela_password)
    RelativeLayout rela_password;

    @BindView(R.id.et_password)
    MaterialEditText et_password;

    /**
     * Set once in initView from the stored profile. When false, the password row is visible and
     * submitBind refuses an empty password.
     */
    private Boolean hasEmail = false;

    /**
     * Re-read from the field on each code request and each submit; onBindSuccess saves the value
     * taken at the last submit.
     */
    private String phone;
    private String verifyCode;
    private String password;

    /**
     * Null until the first successful send, then replaced on each send, so resetVerifyCodeButton
     * and onDestroy check for null before cancelling.
     */
    private CountDownTimer countDownTimer;

    //    是否已发送验证码
    private boolean verifyCodeSent = false;

    /**
     * Plain explicit intent with no extras; the screen takes everything it needs from the stored
     * user.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {
        initView();
        bindClickListeners();
    }


    private void initView() {
        setTitle("绑定手机号");
        // An empty or null email shows the password row, so an account without email must set a
        // password while binding.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getPersonal().getEmail())) {
            hasEmail =false;
            ViewUtils.showViews(rela_password);
        }else {
            hasEmail =true;

            ViewUtils.hideViews(rela_password);
        }

    }

    private void bindClickListeners() {
        tv_getVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerifyCode();
            }
        });


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBind();
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // Local checks run before any network call, so an empty or malformed number never reaches
        // checkPhoneBound.
        phone = EditTextUtils.getTextTrimmed(et_phone);
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast("请输入手机号码");
            return;
        } else if (!StringUtils.isPhone(phone)) {
            Logger.e("  手机  " + StringUtils.isPhone(phone));
            ToastHelper.showToast("请输入正确的手机号码");
            return;
        }
        // Both checks read the phone field and must pass before this call, so checkPhoneBound
        // always has a non-empty, well-formed phone.
        checkPhoneBound();

    }

    private void checkPhoneBound() {

        // This dialog is dismissed either in handleCheckResult or in the error listener, before
        // the SMS request opens its own.
        LoadingDialogs.showDialog(mContext, getString(R.string.waiting), "检查手机号是否存在");

        UserApi.getInstance().checkPhoneExists(phone, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleCheckResult(response);
            }

            public void handleCheckResult(Boolean isBound) {
                LoadingDialogs.dismissDialog();
                // False means no account holds the number yet; only then is a code requested,
                // otherwise the user just gets the already-bound toast.
                if (!isBound) {
                    requestSmsCode(phone);
                } else {
                    ToastHelper.showToast("此手机号已绑定");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                LoadingDialogs.dismissDialog();
            }
        }, this);
    }

    private void requestSmsCode(String phone) {

        LoadingDialogs.showDialog(mContext, getString(R.string.waiting), getString(R.string.geting_vertifycode));
        AppApi.getInstance().sendSms(phone, new Response.Listener<SMSReslultM>() {
            @Override
            public void onResponse(SMSReslultM response) {
                handleSmsResult(response);
            }

            public void handleSmsResult(SMSReslultM dataM) {
                Logger.e("返回的数值  " + dataM);
                // Success and failure are both posted as type 2; -1 marks success and 0 failure,
                // and mHandler interprets them.
                if (dataM.isSuccess()) {
                    sendResultMessage(2, -1);
                } else {
                    sendResultMessage(2, 0);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                // Posting a failure here, besides NetErrorHandler's report, makes mHandler dismiss
                // the dialog and re-enable the send button.
                sendResultMessage(2, 0);
            }
        }, this);
    }

    private void submitBind() {
        // The phone field is disabled after a successful send, so this normally equals the number
        // the code was sent to.
        phone = EditTextUtils.getTextTrimmed(et_phone);
        verifyCode = EditTextUtils.getTextTrimmed(et_verifyCode);
        password= EditTextUtils.getTextTrimmed(et_password);
        LoadingDialogs.dismissDialog();

        // This check comes first, so a user who taps OK with empty fields before requesting a code
        // sees the get-code-first toast.
        if (!verifyCodeSent) {
            ToastHelper.showToast("请先获取验证码");
            return;
        }

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            ToastHelper.showToast("请输入手机号码和验证码");
            return;
        }
        // With an email on the profile, an empty password is allowed and is passed on as an empty
        // string.
        if (!hasEmail && TextUtils.isEmpty(password)) {
            ToastHelper.showToast("请输入密码");
            return;
        }
        bindPhone(phone, verifyCode,password);
    }

    /**
     * 绑定手机号
     *
     * @param phone      手机号码
     * @param verifyCode 验证码
     */
    private void bindPhone(String phone, String verifyCode,String password) {

        // This wait dialog is closed by mHandler when either the success or the error listener
        // posts its type 3 message.
        LoadingDialogs.showWaitDialog(mContext, "绑定手机中...");
        // The token and origin platform come from the inherited userCenter; argument order is
        // code, password, phone, token, platform.
        AuthParams authParams = new AuthParams(verifyCode, password, phone, userCenter.getToken(),
                userCenter.getPersonal().getOrigin_platform());

        UserApi.getInstance().bindAccount(authParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSuccess(response);
            }

            // The response body is ignored; any success response counts as a bind.
            public void handleSuccess(String s) {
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
     * type: 2 发送验证码, 3 绑定手机; result: -1 成功, 其他为失败
     */
    private void sendResultMessage(int type, int result) {
        // Type is 2 for sending the code and 3 for binding; result -1 is success and anything else
        // is failure. The what value 1000 is the only one mHandler acts on.
        Message message = new Message();
        message.what = 1000;
        message.arg1 = type;
        message.arg2 = result;
        // Routing through mHandler puts all dialog, toast and button updates in handleMessage
        // rather than in the separate network callbacks.
        mHandler.sendMessage(message);
    }

    /**
     * 重置再次发送状态
     */
    private void resetVerifyCodeButton() {
        // Restores the label that the countdown overwrote with seconds, and stops any countdown
        // still running.
        tv_getVerifyCode.setText(getString(R.string.register_get_verify));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        et_phone.setEnabled(true);
        tv_getVerifyCode.setEnabled(true);
        // Clearing the flag forces a new code request before the next submit.
        verifyCodeSent = false;
    }

    /**
     * 提交验证码成功
     */
    private void onVerifyCodeSuccess() {
        Logger.e("提交验证码成功");
        // A bind can only be submitted while verifyCodeSent is true, which onVerifyCodeSent sets
        // right after creating the timer, so the timer is non-null here.
        countDownTimer.cancel();
        onBindSuccess();
    }

    /**
     * 改变验证码发送成功的UI样式;
     */
    private void onVerifyCodeSent() {
        ToastHelper.showToast(getString(R.string.register_verify_send));
        Logger.e("验证码已经发送");
        et_phone.setEnabled(false);
        tv_getVerifyCode.setEnabled(false);
        verifyCodeSent = true;

        // Runs for 100000 ms with a tick every 1000 ms. Each tick shows the whole seconds left, so
        // 45500 ms left shows "45s".
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getVerifyCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the phone field and button unlock and the sent flag
                // clears, so the old code can no longer be submitted.
                resetVerifyCodeButton();
            }
        };
        countDownTimer.start();
    }

    private void onBindSuccess() {
        // Stored on the saved user, so the account screen reads the phone as bound on return.
        UserM user = userCenter.getPersonal();
        user.setPhone_number(phone);
        userCenter.savePersonal(user);
        ToastHelper.showToast("绑定手机成功");
        // Leaves the screen only after the phone has been saved, so the previous screen sees the
        // updated user.
        onBackPressed();
    }

    /**
     * Dispatches the results posted by sendResultMessage. Any failure, whether sending or binding,
     * resets the send button; a failed send shows the verify-code-failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are passed to the superclass only.
            if (msg.what == 1000) {
                int type = msg.arg1;
                int result = msg.arg2;
                // The loading dialog is closed for every outcome before dispatching, whether the
                // send or the bind succeeded or failed.
                LoadingDialogs.dismissDialog();

                if (result == -1) {

                    switch (type) {
                        case 2:
                            onVerifyCodeSent();
                            break;
                        case 3:
                            onVerifyCodeSuccess();
                            break;
                        default:
                            ToastHelper.showToast(getString(R.string.register_verify_invalid));
                            break;
                    }
                } else {
                    // A failed bind (type 3) was already reported by NetErrorHandler.
                    if (type == 2) {
                        ToastHelper.showToast(getString(R.string.toast_get_verify_code_fail));
                    }
                    resetVerifyCodeButton();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so its ticks no longer touch this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

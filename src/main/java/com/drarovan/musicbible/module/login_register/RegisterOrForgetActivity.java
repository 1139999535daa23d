/*
 * Runs one screen for two flows, chosen by the "type" extra: registering a new account, or
 * resetting a forgotten password, each with a phone number, SMS code and password. Tapping the
 * code link validates the phone and asks the server whether it is registered. If the answer fits
 * the flow, a confirm dialog appears, and confirming it sends the SMS; submitting the form then
 * registers or resets. Each send and submit callback reports through postResult to mHandler, which
 * dismisses the loading dialog and then starts the countdown, finishes the flow, or resets the
 * code link. After a registration the activity logs in with the same phone and password, fetches
 * the user info and opens the main screen followed by the second registration step.
 */
package com.drarovan.musicbible.module.login_register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.analytics.agent.EventAgent;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.AppApi;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.SpanUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.model.sms.RegisterResultM;
import com.drarovan.musicbible.module.model.sms.SMSReslultM;
import com.drarovan.musicbible.module.web.NormalWebActivity;
import com.flyco.roundview.RoundTextView;
import com.orhanobut.logger.Logger;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterOrForgetActivity extends BaseActivity {

    /**
     * Event names sent to EventAgent in register mode: one when the user confirms sending a code,
     * one after the registration submit succeeds.
     */
    public enum VerifyEvent {
        GET_VERIFY_NUMBER("btnGetVerifyNumber"), VERIFY_SUCCESS("verifySuccess");

        private String type;

        VerifyEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }
    }

    /**
     * Selects the flow; its type string travels as the "type" intent extra, written by
     * createIntent and read back by initMode and onVerifyCodeConfirmed.
     */
    public enum ActivityMode {
        REGISTER("register"), FORGET("forget");

        private String type;

        ActivityMode(String type) {
            this.type = type;
        }

        public String getType() {
            return this.type;
        }

    }

    /**
     * These views are assigned by RegisterOrForgetActivity_ViewBinding from the ids in the
     * annotations and set back to null when it unbinds.
     */
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;

    @BindView(R.id.et_vertifyCode)
    MaterialEditText etVerify;

    @BindView(R.id.et_password)
    MaterialEditText etPassword;

    @BindView(R.id.btn_ok)
    RoundTextView btnRegister;

    @BindView(R.id.tv_getVerticalCode)
    TextView tvVerify;

    @BindView(R.id.iv_show_pwd)
    ImageView iv_show_pwd;

    @BindView(R.id.tv_declaration)
    TextView tvDeclaration;

    /**
     * Created anew on each successful send and null until the first one, which is why
     * resetVerifyButton and onDestroy check it.
     */
    private CountDownTimer countDownTimer;

    /**
     * True from a successful send until the countdown ends or any step fails; submitStep refuses
     * to submit while it is false.
     */
    private boolean codeSent = false;

    /**
     * Last values read from the form; phone also feeds the confirm dialog text, the login after
     * registration and the second-step intent, and password feeds that login.
     */
    private String phone;
    private String password;
    private String verifyCode;

    /**
     * While true, requestVerifyCode ignores taps; the confirm dialog sets it, and its cancel
     * button and the phone check's success callback clear it.
     */
    private boolean confirmDialogShowing = false;

    @Override
    protected void findViewByIDS() {

    }

    @Override
    public void onBackPressed() {
        setActivityTransitionType(2);
        super.onBackPressed();
    }

    /**
     * mode must not be null, since getType is called on it; initMode reads the same "type" extra
     * back.
     */
    public static Intent createIntent(Context context, ActivityMode mode) {
        Intent intent = new Intent(context, RegisterOrForgetActivity.class);
        intent.putExtra("type", mode.getType());
        return intent;
    }

    /**
     * Set once in initMode and compared against both mode strings by the click paths, so it must
     * be set before any of them runs.
     */
    private String mode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    /**
     * initMode must run before the listeners can fire, because every click path branches on mode.
     */
    @Override
    protected void onGenerate() {
        initData();
        initMode();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityTransitionType(2);
    }

    private void initData() {

    }

    /**
     * Any type other than the forget string selects register mode here; the intent must carry the
     * extra, because equals is called on the value read.
     */
    private void initMode() {
        Intent intent = getIntent();
        mode = intent.getStringExtra("type");
        if (mode.equals(ActivityMode.FORGET.getType())) {
            setupForgetMode();
        } else {
            setupRegisterMode();
        }
    }

    private void bindListeners() {
        tvVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStep();
            }
        });

        iv_show_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisible();
            }
        });
    }

    private boolean passwordVisible = false;

    /**
     * Flips passwordVisible and swaps the eye icon and the field's masking in the same branch, so
     * the icon and the masking stay in step.
     */
    private void togglePasswordVisible() {
        if (passwordVisible) {
            passwordVisible = false;
            iv_show_pwd.setImageResource(R.drawable.ic_code_visual_color_n);
            EditTextUtils.hidePassword(etPassword);
        } else {
            passwordVisible = true;
            iv_show_pwd.setImageResource(R.drawable.ic_code_visual_color_p);
            EditTextUtils.showPassword(etPassword);
        }
    }

    /**
     * Forget mode relabels the password field as the new password, hides the terms notice and
     * gives the button a 30 dp top margin.
     */
    private void setupForgetMode() {
        etPassword.setHint(getString(R.string.info_password_new));
        etPassword.setFloatingLabelText(getString(R.string.info_password_new));
        setTitle("忘记密码");
        btnRegister.setText("提交");
        ViewUtils.hideViews(tvDeclaration);
        ViewUtils.setMargins(btnRegister, 0, ScreenUtils.dp2px(30.0F), 0, 0);
    }

    private void setupRegisterMode() {
        etPassword.setHint(getString(R.string.info_password));
        etPassword.setFloatingLabelText(getString(R.string.info_password));
        setTitle("注册");
        String declaration = getString(R.string.info_register_declaration);
        SpannableString ss = new SpannableString(declaration);
        // Only the text from index 10 to the end is clickable, and a tap opens the terms page in
        // an in-app web view; the declaration must be at least 10 characters long or setSpan
        // throws.
        ss.setSpan(new SpanUtils.ColorClickableSpan(mContext) {
            @Override
            public void onClick(View widget) {
                startActivity(NormalWebActivity.createIntent(mContext,
                        "https://api2.company.example/static/user_term.html", "版本声明、隐私保护条款"));
            }
        }, 10, declaration.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDeclaration.setText(ss);
        tvDeclaration.setClickable(true);
        // LinkMovementMethod passes taps on to the clickable span; with the spanned text alone,
        // the span would not react to touches.
        tvDeclaration.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts the code link and phone field back in their idle state; called when the countdown ends
     * and after any failed step.
     */
    private void resetVerifyButton() {
        tvVerify.setText(getString(R.string.register_get_verify));
        tvVerify.setEnabled(true);
        etPhone.setEnabled(true);
        // the timer does not exist yet when the first send already failed
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        codeSent = false;
    }

    private void onVerifyCodeSent() {
        ToastHelper.showToast(getString(R.string.register_verify_send));
        Logger.e("验证码已经发送");
        etPhone.setEnabled(false);
        tvVerify.setEnabled(false);
        codeSent = true;
        // Counts down 100 s in 1 s ticks while the phone field and code link stay disabled, so the
        // number cannot change after a code is sent; for example, at 42300 ms left, integer
        // division shows 42s.
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerify.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                resetVerifyButton();
            }
        };
        countDownTimer.start();
    }

    /**
     * Reads the mode from the intent again instead of the field; forget mode shows a toast and
     * closes the screen, while register mode records the event and logs in.
     */
    private void onVerifyCodeConfirmed() {
        Logger.e("提交验证码成功");
        Intent intent = getIntent();
        if (intent.getStringExtra("type").equals(ActivityMode.FORGET.getType())) {
            ToastHelper.showToast("密码修改成功");
            onBackPressed();
        } else {
            EventAgent.onEvent(mContext, VerifyEvent.VERIFY_SUCCESS.getType());
            loginAfterRegister();
        }
    }

    /**
     * phone is refreshed before the dialog check, so it changes even when the tap is ignored; the
     * checks then run empty first, then format, each with its own toast.
     */
    private void requestVerifyCode() {
        phone = EditTextUtils.getTextTrimmed(etPhone);
        if (confirmDialogShowing) {
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToast("请输入手机号码");
        } else if (!StringUtils.isPhone(phone)) {
            Logger.e("  手机  " + StringUtils.isPhone(phone));
            ToastHelper.showToast("请输入正确的手机号码");
        } else {
            checkPhoneRegistered();
        }
    }

    /**
     * Goes on only if the server's answer fits the flow: forget needs an existing account and
     * register needs a new one, so, for example, registering a number reported as registered shows
     * a toast and no dialog. Both the success and error paths dismiss the loading dialog.
     */
    private void checkPhoneRegistered() {
        LoadingDialogs.showDialog(mContext, getString(R.string.waiting), "检查手机号是否存在");
        UserApi.getInstance().checkPhoneExists(phone, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean registered) {
                if (mode.equals(ActivityMode.FORGET.getType())) {
                    if (registered) {
                        showConfirmPhoneDialog();
                    } else {
                        ToastHelper.showToast("用户不存在");
                    }
                } else {
                    if (!registered) {
                        showConfirmPhoneDialog();
                    } else {
                        ToastHelper.showToast("用户已经存在");
                    }
                }
                confirmDialogShowing = false;
                LoadingDialogs.dismissDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                LoadingDialogs.dismissDialog();
            }
        },this);
    }


    /**
     * The dialog is not cancelable, so the user must choose a button; confirming sends the SMS and
     * shows a loading dialog that mHandler dismisses when the send result is posted.
     */
    private void showConfirmPhoneDialog() {
        confirmDialogShowing = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认发送验证码至:" + phone);
        builder.setTitle("确认手机号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mode.equals(ActivityMode.REGISTER.getType())) {
                    EventAgent.onEvent(mContext, VerifyEvent.GET_VERIFY_NUMBER.getType());
                }
                sendSmsCode(phone);
                LoadingDialogs.showDialog(mContext, getString(R.string.waiting),
                        getString(R.string.executing));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialogShowing = false;
            }
        });
        final AlertDialog dialog = builder.create();
        // The button colors are set in the show listener because AlertDialog creates its buttons
        // only when the dialog is shown, and getButton returns null before that.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(getResources().getColor(R.color.black_alpha60));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Receives every result posted by postResult: what 1000 marks those messages, arg1 is the step
     * (2 for send, 3 for submit) and arg2 an Activity result code. Created in a field initializer,
     * it is bound to the thread that constructs the activity, so the UI updates below run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                int step = msg.arg1;
                int result = msg.arg2;

                LoadingDialogs.dismissDialog();

                // For example, a send the server rejects arrives as step 2 with RESULT_CANCELED;
                // it shows the send-failed toast and re-enables the code link.
                if (result == Activity.RESULT_OK) {
                    switch (step) {
                        case 2: { //Send Verify Success
                            onVerifyCodeSent();
                            break;
                        }
                        case 3: { //Submit Verify Success
                            onVerifyCodeConfirmed();
                            break;
                        }
                        default: {
                            ToastHelper.showToast(getString(R.string.register_verify_invalid));
                            break;
                        }
                    }
                } else {
                    // Any failure, including a failed submit in step 3, resets the send button and
                    // clears codeSent, so the user must request a new code. A failed submit was
                    // already reported by NetErrorHandler.
                    if (step == 2) {
                        ToastHelper.showToast(getString(R.string.toast_get_verify_code_fail));
                    }
                    resetVerifyButton();
                }
            }
        }
    };

    /**
     * A response whose isSuccess is false is posted exactly like a network error, as step 2
     * canceled, so both end in resetVerifyButton.
     */
    private void sendSmsCode(String phone) {
        AppApi.getInstance().sendSms(phone, new Response.Listener<SMSReslultM>() {
            @Override
            public void onResponse(SMSReslultM data) {
                Logger.e("返回的数值  " + data);
                if (data.isSuccess()) {
                    postResult(2, Activity.RESULT_OK);
                } else {
                    postResult(2, Activity.RESULT_CANCELED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                postResult(2, Activity.RESULT_CANCELED);
            }
        },this);
    }

    /**
     * Checks run in order: a code was sent, all three fields are non-empty, then the password is
     * at least 6 characters long. For example, a 5-character password shows the invalid-password
     * toast and submits nothing. Any loading dialog still shown is dismissed first.
     */
    private void submitStep() {
        phone = EditTextUtils.getTextTrimmed(etPhone);
        verifyCode = EditTextUtils.getTextTrimmed(etVerify);
        password = EditTextUtils.getTextTrimmed(etPassword);
        LoadingDialogs.dismissDialog();
        if (!codeSent) {
            Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)
                && !TextUtils.isEmpty(password)) {
            if (password.length() >= 6) {
                LoadingDialogs.showDialog(mContext, getString(R.string.waiting),
                        getString(R.string.geting_vertifycode));
                submitVerifyCode(phone, password, verifyCode);
            } else {
                ToastHelper.showToast(getString(R.string.register_password_invalid));
            }
        } else {
            Toast.makeText(mContext, "所有框框不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any mode other than register goes to the reset call; both branches report through step 3,
     * which closes the screen on a successful reset.
     */
    private void submitVerifyCode(String phone, String password, String verifyCode) {
        if (mode.equals(ActivityMode.REGISTER.getType())) {
            registerUser(phone, password, verifyCode);
        } else {
            UserApi.getInstance().resetPassword(phone, password, verifyCode, new Response.Listener<String>() {
                @Override
                public void onResponse(String data) {
                    Logger.e("submitSMSCode " + data.toString());
                    postResult(3, Activity.RESULT_OK);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetErrorHandler.handleError(mContext, error);
                    postResult(3, Activity.RESULT_CANCELED);
                }
            },this);
        }
    }

    /**
     * The response body is only logged; success alone posts step 3 OK, which leads to the login
     * with the phone and password captured at submit.
     */
    private void registerUser(String phone, String password, String verifyCode) {
        UserApi.getInstance().registerByPhone(phone, password, verifyCode, new Response.Listener<RegisterResultM>() {
            @Override
            public void onResponse(RegisterResultM data) {
                Logger.e("submitSMSCode " + data.toJson());
                postResult(3, Activity.RESULT_OK);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
                postResult(3, Activity.RESULT_CANCELED);
            }
        },this);
    }

    /**
     * Each result goes out as a new message, so every callback ends up in mHandler.handleMessage
     * rather than updating views itself.
     */
    private void postResult(int step, int result) {
        Message msg = new Message();
        msg.what = 1000;
        msg.arg1 = step;
        msg.arg2 = result;
        mHandler.sendMessage(msg);
    }

    /**
     * Tests the fields' current text, while the login uses the phone and password stored at
     * submit; if either field is now empty, a toast is shown and the user stays here.
     */
    private void loginAfterRegister() {
        if (EditTextUtils.hasEmptyText(etPhone)
                || EditTextUtils.hasEmptyText(etPassword)) {
            ToastHelper.showToast("请输入账号和密码");
            return;
        }
        // The login result is saved with savePersonal before navigateAfterRegister requests the
        // user info; a login error only shows the network error.
        UserApi.getInstance().loginByAccount(phone, password, new Response.Listener<UserM>() {
            @Override
            public void onResponse(UserM data) {
                Logger.e("获取Token成功");
                userCenter.savePersonal(data);
                navigateAfterRegister();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
            }
        },this);
    }

    /**
     * Saves the fetched user with saveKeepToken, then opens the next screens; an error here shows
     * the network error and leaves the user on this screen.
     */
    public void navigateAfterRegister() {
        UserApi.getInstance().getUserInfo(new Response.Listener<UserM>() {
            @Override
            public void onResponse(UserM data) {
                ToastHelper.showToast("注册成功");
                Logger.e("获取用户信息成功");
                userCenter.saveKeepToken(data);
                // MainActivity starts first so it sits below the second step, then closeAllActivity
                // clears this flow.
                startActivity(MainActivity.createIntent(mContext));
                startActivity(RegisterStep02Activity.createIntent(mContext, phone));
                closeAllActivity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetErrorHandler.handleError(mContext, error);
            }
        },this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still running, so it does not tick against views of a
        // destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

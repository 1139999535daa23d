/*
 * Changes the account password from a three-field form: the old password, the new one and a
 * repeat. It validates locally before calling the user API. The form requires that no field is
 * blank and that both new entries match. It then shows a wait dialog and sends the change request.
 * On success it toasts and leaves the screen; on error NetErrorHandler reports it and the screen
 * stays open for another try.
 */
package com.drarovan.musicbible.module.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.EditTextUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.flyco.roundview.RoundTextView;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwdFir;
    @BindView(R.id.et_new_pwd_repeat)
    EditText etNewPwdSec;
    @BindView(R.id.btn_ok)
    RoundTextView btnOk;

    @Override
    protected void findViewByIDS() {

    }


    /**
     * Explicit intent with no extras; the form needs no input from the caller.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChangePwdActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void onGenerate() {
        initTitle();
        bindClickListeners();
    }

    private void initTitle() {
        setTitle("修改密码");
    }


    private void bindClickListeners() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitChangePwd();

            }
        });
    }

    private void submitChangePwd() {
        String oldPwd = EditTextUtils.getTextTrimmed(etOldPwd);
        String newPwd = EditTextUtils.getTextTrimmed(etNewPwdFir);
        String repeatPwd = EditTextUtils.getTextTrimmed(etNewPwdSec);
        // Uses the trimmed values, so any field holding only spaces counts as blank and stops the
        // request with the required-fields toast.
        if (StringUtils.anyBlank(oldPwd, newPwd, repeatPwd)) {
            ToastHelper.showToast(getString(R.string.info_all_infomatin_must_write));
            return;
        }
        // Comparison is exact and case-sensitive after trimming, so "abc " and "abc" match but
        // "Abc" and "abc" do not.
        if (!newPwd.equals(repeatPwd)) {
            ToastHelper.showToast("新密码必须一致");
            return;
        }

        LoadingDialogs.showWaitDialog(mContext, "修改密码中");
        // Both new-password entries are sent even though they are already known to be equal at
        // this point.
        UserApi.getInstance().changePassword(oldPwd, newPwd, repeatPwd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSuccess(response);

            }

            public void handleSuccess(String s) {

                ToastHelper.showToast(getString(R.string.toast_change_pwd_sucess));
                // Leaves the screen first and then closes the wait dialog, so the dialog is
                // dismissed on both the success and the error path.
                onBackPressed();
                LoadingDialogs.dismissDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed after the error is reported, and the form keeps its
                // input for a retry.
                NetErrorHandler.handleError(mContext, error);
                LoadingDialogs.dismissDialog();
            }
        }, this);
    }

}

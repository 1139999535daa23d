/*
 * Collects a feedback title, body and reply email and submits them through the user API. All three
 * fields must be filled and the email must pass StringUtils.isEmail before anything is sent. A
 * success response shows a thank-you toast and closes the screen; an error is only reported,
 * leaving the form filled for a retry. No loading dialog is shown while the request runs.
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
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.model.other.FeedBackResultM;
import com.flyco.roundview.RoundTextView;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.btn_ok)
    RoundTextView btn_ok;

    /**
     * Filled from the trimmed field text on each submit and passed to submitFeedback.
     */
    private String title;
    private String text;
    private String email;


    /**
     * Explicit intent with no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, FeedBackActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {

        initTitle();
        bindClickListeners();
    }

    private void initTitle() {

        setTitle("意见反馈");

    }

    private void bindClickListeners() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();

            }
        });
    }

    private void submitFeedback() {
        title = EditTextUtils.getTextTrimmed(et_title);
        text = EditTextUtils.getTextTrimmed(et_content);

        email = EditTextUtils.getTextTrimmed(et_email);

        // The emptiness check is made on the EditText views themselves, while the email test below
        // uses the trimmed string.
        if (EditTextUtils.hasEmptyText(et_title, et_content, et_email)) {
            ToastHelper.showToast(mContext.getString(R.string.info_all_infomatin_must_write));
        } else if (!StringUtils.isEmail(email)) {
            ToastHelper.showToast(mContext.getString(R.string.info_no_emali));
        }else {
            UserApi.getInstance().submitFeedback(title, text, email, new Response.Listener<FeedBackResultM>() {
                @Override
                public void onResponse(FeedBackResultM response) {
                    handleFeedbackResult(response);

                }

                // The returned result object is not inspected; any success response counts as
                // accepted feedback.
                public void handleFeedbackResult(FeedBackResultM feedBackResultM) {
                    ToastHelper.showToast(getString(R.string.info_feedback_success));
                    onBackPressed();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only the report happens here; the screen stays open with the user's text
                    // intact.
                    NetErrorHandler.handleError(mContext,error);
                }
            }, this);
        }
    }
}

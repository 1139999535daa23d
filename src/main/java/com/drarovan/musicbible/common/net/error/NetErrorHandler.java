/*
 * Turns a failed Volley request into user feedback. handleError logs the error and closes any
 * loading dialog. It then compares the error message exactly against known server texts: an
 * authorization denial forces a logout, and any other message is shown as a toast. StatusCodeError
 * carries the server's message as its own message, which is the text handleError compares.
 */
package com.drarovan.musicbible.common.net.error;

import android.content.Context;

import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.orhanobut.logger.Logger;

/**
 * 请求错误处理
 */
public class NetErrorHandler {

    public static void handleError(Context context, VolleyError error) {
        Logger.e(error.toString());
        LoadingDialogs.dismissDialog();
        // The match is exact and case-sensitive, and this branch shows no toast. A server wording
        // that differs by even one character falls through to the raw-message toast.
        if ("Authorization has been denied for this request.".equals(error.getMessage())) {
            UserPrefs.getInstance().forceLogout(context);
        } else {
            if ("The user name or password is incorrect.".equals(error.getMessage())) {
                ToastHelper.showToast(AppData.getContext().getString(R.string.toast_password_incorrect));
            } else if ("The current password is incorrect or the new password is invalid.".equals(error.getMessage())) {
                ToastHelper.showToast("旧密码错误");
            } else if ("The new password and confirmation password do not match.".equals(error.getMessage())) {
                ToastHelper.showToast("新密码和重复新密码不一致");
            } else {
                // Any unmatched message, such as the body text inside a StatusCodeError, is shown
                // as it is.
                ToastHelper.showToast(error.getMessage());
            }
        }
    }

    public static class StatusCodeError extends VolleyError {

        /**
         * Starts at -1, but the constructor always overwrites it with the given status.
         */
        private int statusCode = -1;


        public StatusCodeError(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }
    }
}

/*
 * Shows at most one shared, non-cancelable, indeterminate progress dialog and dismisses it later
 * on the calling thread's message queue.
 */
package com.drarovan.musicbible.common.widget.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class LoadingDialogs {

    private static ProgressDialog dialog = null;

    public static void showWaitDialog(Context context, String message) {
        showDialog(context, "请稍等", message);
    }

    public static void showDialog(Context context, String title, String message) {
        // The dialog is created once and reused until dismissDialog clears the field, so a later
        // call's title and message are not applied.
        if (dialog == null) {
            dialog = ProgressDialog.show(context, title, message, true, false);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog() {
        // The dialog shown now is the one dismissed, so a showDialog before the post runs gets a
        // new one.
        final ProgressDialog shown = dialog;
        dialog = null;
        // Handler() binds to the calling thread's Looper; a zero delay queues the dismissal behind
        // messages already waiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shown != null) {
                    shown.dismiss();
                }
            }
        }, 0);
    }
}

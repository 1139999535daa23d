/*
 * Shows the account security screen, moves focus to its OK button and immediately pops a dialog
 * built from the verify-code-sent layout. The dialog's own OK button closes it. No network work or
 * result handling happens here.
 */
package com.drarovan.musicbible.module.setting;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.util.ViewUtils;

@Deprecated
public class EmailBindActivity extends BaseActivity {

    /**
     * Holds the dialog so the dialog button's click listener can dismiss it.
     */
    private AlertDialog verifyDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_email_bind;
    }

    @Override
    protected void findViewByIDS() {

    }

    @Override
    protected void onGenerate() {
        initTitle();
        showVerifyDialog();
    }

    private void initTitle() {
        setTitle("账户安全");
        // This btn_ok is the activity's own button, separate from the one inside the dialog
        // layout.
        View btn_ok = myFindViewsById(R.id.btn_ok);
        ViewUtils.focusView(btn_ok);
    }


    public void showVerifyDialog() {
        View verifyView = LayoutInflater.from(this).inflate(R.layout.alertdialog_vertifycode_send, null);
        // Looked up inside the inflated dialog view, so this button belongs to the dialog, not the
        // activity layout.
        View btnOk = ViewUtils.findView(verifyView, R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(verifyView);
        // Assigned before show, so verifyDialog is set by the time the button can be clicked.
        verifyDialog = builder.create();
        verifyDialog.show();
    }
}

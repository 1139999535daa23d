/*
 * Shows the share dialog on a bare host activity, taps each of its four platform buttons in turn,
 * and then taps the close icon. Every platform tap must raise the cancel toast and leave the
 * dialog open for the next button. The close icon must dismiss the dialog and remove its fragment
 * from the manager. The main looper is idled after each step so that work posted by show, click
 * and dismiss has run before the assertions read the dialog and the toast.
 */
package com.drarovan.musicbible.module.dialog;

import static com.drarovan.musicbible.AppTestSupport.host;
import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J49: the share dialog (orphan, shown by its own factory); the share stand-in reports cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogFragmentTest {

    @Test
    public void eachPlatformReportsCancelAndTheCloseIconDismisses() {
        BaseActivity host = host(); // a running screen: nothing in the app shows this dialog yet
        ShareDialogFragment share = ShareDialogFragment.newInstance("哥德堡变奏曲", "古尔德的首张录音。",
                "http://hifiimg.img-cn-hangzhou.aliyuncs.com/seed/record/1.png@!origin",
                "https://api.app-host.example/app/index.html#!/record/1");
        share.show(host.getSupportFragmentManager(), "share");
        // DialogFragment.show commits its transaction asynchronously, so getDialog() only returns
        // the dialog after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = share.getDialog();

        // The dialog is checked after every platform tap, which proves that a cancelled share
        // never closes it before the next button is tried.
        for (int id : new int[]{R.id.tv_share_wechat, R.id.tv_share_circle, R.id.tv_share_webo, R.id.tv_share_qq}) {
            dialog.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("分享取消", lastToast());
            assertTrue(dialog.isShowing());
        }

        dialog.findViewById(R.id.iv_share_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The fragment is found by the tag given to show(), so null proves the dismissal removed
        // the fragment and did not merely hide its window.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("share"));
    }
}

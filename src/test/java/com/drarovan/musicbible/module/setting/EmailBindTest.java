package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.drarovan.musicbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J39: the e-mail binding screen (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class EmailBindTest {

    @Test
    public void opensWithTheCodeSentDialog() {
        // Nothing in the app starts this screen: started by its own intent
        EmailBindActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), EmailBindActivity.class));
        assertEquals("账户安全", text(a, R.id.toolbar_title_center));
        // The dialog appears on open without any user action, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK only dismisses the dialog.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}

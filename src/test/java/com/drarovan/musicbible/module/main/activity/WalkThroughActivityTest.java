/*
 * Exercises WalkThroughActivity through its ViewPager. open builds the intent with createIntent
 * and the from-settings flag, page moves the pager and lets the UI settle, and shown tests a view
 * for VISIBLE. A first-run launch must have three pages and move the visible indicator with the
 * page. The options row must appear only on the last page, where its three entries open login,
 * register or the main screen. A launch from settings reaches the last page with the options row
 * still hidden.
 */
package com.drarovan.musicbible.module.main.activity;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.login_register.LoginActivity;
import com.drarovan.musicbible.module.login_register.RegisterOrForgetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3: the intro pager, its dots and, on the last page of a first run, login / register / look around. */
@RunWith(RobolectricTestRunner.class)
public class WalkThroughActivityTest {

    private WalkThroughActivity open(boolean fromSettings) {
        return launch(WalkThroughActivity.createIntent(RuntimeEnvironment.getApplication(), fromSettings));
    }

    /**
     * setCurrentItem without a flag may scroll smoothly, so settle(100) lets the page change and
     * its listeners finish before any visibility is read.
     */
    private static void page(WalkThroughActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.walkActi_vp)).setCurrentItem(position);
        settle(100);
    }

    private static boolean shown(WalkThroughActivity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void lastPageOffersLoginRegisterAndLookAround() {
        WalkThroughActivity activity = open(false);
        // Exactly three pages, positions 0 to 2, so position 2 is the last one that should reveal
        // the options.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.walkActi_vp)).getAdapter().getCount());
        assertTrue(shown(activity, R.id.iv_indicator1));
        // The options row stays hidden on page 0 and, below, on page 1.
        assertFalse(shown(activity, R.id.rela_options));

        page(activity, 1);
        assertTrue(shown(activity, R.id.iv_indicator2));
        assertFalse(shown(activity, R.id.iv_indicator1));
        assertFalse(shown(activity, R.id.rela_options));
        page(activity, 2);
        assertTrue(shown(activity, R.id.iv_indicator3));
        assertTrue(shown(activity, R.id.rela_options));

        activity.findViewById(R.id.tv_login).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of -1 means this passes only if login_type 0 was put explicitly.
        assertEquals(0, login.getIntExtra("login_type", -1));

        activity.findViewById(R.id.tv_regist).performClick();
        Intent register = nextStarted();
        assertEquals(RegisterOrForgetActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(RegisterOrForgetActivity.ActivityMode.REGISTER.getType(), register.getStringExtra("type"));
        // Login and register start their screens but leave the walkthrough open, so the user can
        // return to it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_lookaround).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Look around finishes the walkthrough after starting MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromSettingsTheOptionsStayHidden() {
        WalkThroughActivity activity = open(true);
        // Jumps to the last page, where a first run would show the options.
        page(activity, 2);
        assertTrue(shown(activity, R.id.iv_indicator3));
        assertFalse(shown(activity, R.id.rela_options));
    }
}

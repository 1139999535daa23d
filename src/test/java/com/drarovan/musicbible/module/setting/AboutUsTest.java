/*
 * Drives the About screen: it reads the shown version, then clicks each of the two rows and checks
 * the intent each one starts. The walkthrough row must start WalkThroughActivity flagged as opened
 * from settings. The agreement row's intent is handed to a shared helper that opens and closes the
 * web page.
 */
package com.drarovan.musicbible.module.setting;

import static com.drarovan.musicbible.AppTestSupport.launch;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static com.drarovan.musicbible.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.main.activity.WalkThroughActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;
import com.drarovan.musicbible.module.web.detail.DetailPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J38: the version, the walkthrough row and the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void versionAndTheTwoRows() {
        AboutUsActivity a = launch(AboutUsActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The version text is fixed here, so this assertion must change whenever the app's version
        // does.
        assertEquals("当前版本2.5.0", text(a, R.id.tv_version));

        a.findViewById(R.id.rela_show_guid_views).performClick();
        Intent guide = nextStarted();
        assertEquals(WalkThroughActivity.class.getName(), guide.getComponent().getClassName());
        // The extra defaults to false, so the check passes only when the row sets it to true.
        assertTrue(guide.getBooleanExtra("isfromsettiong", false));

        // the agreement row opens the plain web page (J48) on the terms
        a.findViewById(R.id.rela_user_agreement).performClick();
        // The helper is given the started intent, the expected activity class, the page address
        // and the title the page should show.
        DetailPagesTest.opensAndCloses(nextStarted(), NormalWebActivity.class,
                "https://app-host.example/app/user_term.html", "用户协议");
    }
}

package com.drarovan.musicbible.module.web;

import static com.drarovan.musicbible.AppTestSupport.nextStarted;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.module.setting.AboutUsActivity;
import com.drarovan.musicbible.module.web.detail.DetailPagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48 (issue 8): the plain web page, started from the user agreement link, loads the URL it is given. */
@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest {

    @Test
    public void userAgreementLinkOpensThePageWithItsTitle() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                AboutUsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        about.findViewById(R.id.rela_user_agreement).performClick();
        DetailPagesTest.opensAndCloses(nextStarted(), NormalWebActivity.class,
                "https://app-host.example/app/user_term.html", "用户协议");
    }
}

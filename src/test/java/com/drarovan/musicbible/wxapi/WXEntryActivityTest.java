/*
 * Checks that WXEntryActivity is exported in the manifest and that a get-message request from
 * WeChat starts SplashActivity. It also checks that a show-message request shows no toast for a
 * message without a media object and toasts the extInfo of a WXAppExtendObject. The activity is
 * only created, and its hooks are called directly in place of WeChat.
 */
package com.drarovan.musicbible.wxapi;

import static com.drarovan.musicbible.AppTestSupport.lastToast;
import static com.drarovan.musicbible.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.drarovan.musicbible.module.main.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J53: WeChat's callback entry launches the app or shows the shared extra info. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatRequestsLaunchTheAppOrShowTheExtInfo() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // getActivityInfo reads the merged manifest; exported must be true for another app to
        // start the activity.
        assertTrue("WeChat must be able to start it", pm.getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class), 0).exported);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();

        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());

        WXMediaMessage other = new WXMediaMessage();
        entry.onShowMessageFromWXReq(other);
        // A message with no media object must leave no toast.
        assertNull(lastToast());
        WXMediaMessage shared = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "record/1";
        shared.mediaObject = ext;
        entry.onShowMessageFromWXReq(shared);
        assertEquals("record/1", lastToast());
    }
}

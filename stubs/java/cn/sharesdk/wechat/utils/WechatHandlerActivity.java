// Stands in for cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK WeChat part, not served by
// any registry). Plain stand-in: WeChat never calls in here, so there is no request to hand to the
// two hooks and the activity closes at once if it is started.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A request from WeChat to get content from this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A request from WeChat to show content shared from this app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

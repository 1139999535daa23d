/*
 * Handles requests the WeChat client forwards through ShareSDK's handler activity: a message
 * request relaunches this app, and a show request displays a shared item's extra info.
 */
package com.drarovan.musicbible.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //从微信获取消息处理，这里的msg参数便是微信传递过来的参数数据，微信调用
        Intent iLaunchMyself = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());//获取当前app的包名
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {//微信客户端点击打开分享内容
        // Only app-extend media carries extInfo; other messages are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();//获取微信传递过来的内容，并显示出来
        }
    }
}

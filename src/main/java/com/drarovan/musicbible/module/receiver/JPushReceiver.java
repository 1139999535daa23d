/*
 * Receives push broadcasts from the JPush library and only logs connection changes, received
 * notifications and received messages. When a notification is opened, it parses the JSON in its
 * extras and routes on the "type" field. The four review-result types open the message center on
 * tab 0, "comment" opens it on tab 1, and "url" opens the web screen with the "id" field as the
 * address. Any other type opens nothing.
 */
package com.drarovan.musicbible.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.drarovan.musicbible.module.message.MessageCenterActivity;
import com.drarovan.musicbible.module.web.NormalWebActivity;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast overwrites the stored context before it is used below.
        this.mContext = context;
        Bundle bundle = intent.getExtras();

        //推送服务连接状态
        if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            Logger.d("推送服务是否连接  " + intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        }

        //点击推送跳转
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.e("点击了通知栏");
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.e("extras " + extras);
            // A missing "type" or "id" field, or extras that fail to parse, throw JSONException,
            // which is printed and leaves nothing opened.
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String type = jsonObject.getString("type");
                switch (type) {
                    case "record_checked":
                    case "record_patch_checked":
                    case "tune_patch_checked":
                    case "artist_patch_checked":
                        Intent intent1 = new Intent(mContext, MessageCenterActivity.class);
                        // The flag is needed because a receiver's context is not an activity, and
                        // Android requires a new task when an activity is started from outside
                        // one.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra(MessageCenterActivity.selectedTabExtraKey, 0);
                        mContext.startActivity(intent1);
                        break;

                    case "comment":
                        Intent intent2 = new Intent(mContext, MessageCenterActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra(MessageCenterActivity.selectedTabExtraKey, 1);
                        mContext.startActivity(intent2);
                        break;
                    case "url":
                        String title = jsonObject.optString("title");
                        if (TextUtils.isEmpty(title)) {
                            // A missing or empty title is replaced with a single space,
                            // presumably so the web page gets a non-empty title.
                            title = " ";
                        }
                        // The URL travels in the "id" field; getString throws if it is absent,
                        // while an empty value skips opening the page.
                        String url = jsonObject.getString("id");
                        Logger.e("url  " + url);
                        if (!TextUtils.isEmpty(url)) {
                            Intent webIntent = NormalWebActivity.createIntent(mContext, url, title);

                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(webIntent);
                        }
                        break;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //收到推送
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.d("收到极光推送");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.e("收到消息 ");
            Logger.e("extras " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }


}

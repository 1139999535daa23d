/*
 * Posts a notification that starts installing a given APK file when tapped. A singleton keeps the
 * first Context and gets the NotificationManager from it. Each call adds a separate notification.
 */
package com.drarovan.musicbible.common.account;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.ApkInstallUtils;

import java.io.File;
import java.util.UUID;

/**
 * 用来处理下载APK后的事件
 */
public class UpdateNotifier {

    private static UpdateNotifier instance;

    private static NotificationManager notificationManager;

    private Context context;

    /**
     * Later calls ignore their context argument once the instance exists.
     */
    public static UpdateNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateNotifier(context);
        }
        return instance;
    }

    private UpdateNotifier(Context context) {
        this.context = context;

        initNotificationManager();
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showInstallNotification(File file) {
        // 根据意图开始安装应用
        Intent intent = ApkInstallUtils.getInstallIntent(file);
        // A random request code gives each PendingIntent its own identity, so FLAG_UPDATE_CURRENT
        // does not overwrite the install intent of an earlier notification.
        PendingIntent pIntent = PendingIntent.getActivity(context,
                UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker("APK已经下载完成，立即更新~");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("音乐圣经APK");
        builder.setContentText("已经下载完成，立即更新~");
        builder.setContentIntent(pIntent);
        // Uses the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);

        Notification notification = builder.build();
        // The notification is removed once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // A random id means each call adds a new notification instead of replacing an earlier one.
        notificationManager.notify(UUID.randomUUID().hashCode(), notification);
    }
}

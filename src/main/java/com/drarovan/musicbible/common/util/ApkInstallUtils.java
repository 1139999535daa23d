/*
 * Builds and starts system intents: installing a downloaded APK, showing this package in a market
 * app, and opening this app's system settings page. Each intent gets FLAG_ACTIVITY_NEW_TASK, so it
 * can be started from any Context, not only an activity.
 */
package com.drarovan.musicbible.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * 安装包、应用市场、应用设置页相关跳转
 */
public class ApkInstallUtils {

    /**
     * 安装指定 apk 文件的 Intent
     */
    public static Intent getInstallIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type makes the system hand the file to the package installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 打开应用市场中本应用的页面；没有应用市场时抛出 ActivityNotFoundException
     */
    public static void openAppMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开本应用的系统设置页（权限在这里开启）
     */
    public static void openAppSettings(Context context) {
        // A Uri of the form package:<name> selects this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Queues an APK download through the system DownloadManager and later finds where a finished
 * download was stored. getInstance builds one shared instance on its first call and keeps that
 * first Context. downloadApk builds a versioned file name from the URL and enqueues a Wi-Fi-only
 * request with no system notification into the public Downloads folder. It records the returned
 * id. queryLocalPath takes such an id and reads the local URI back from the DownloadManager
 * database.
 */
package com.drarovan.musicbible.common.account;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载apk
 */
public class ApkDownloader {

    private static ApkDownloader instance = null;

    private Context context;

    private DownloadManager downloadManager;

    /**
     * Ids returned by enqueue, one appended per downloadApk call, in call order.
     */
    private List<Long> downloadIds = new ArrayList<>();

    private ApkDownloader(Context context) {
        this.context = context;

        initDownloadManager();
    }

    /**
     * Only the first call's context is used; later arguments are ignored because the instance
     * already exists.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context);
        }
        return instance;
    }

    private void initDownloadManager() {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 下载apk
     *
     * @param url apk的下载地址
     * @param currentVersion    当前的APK版本号
     */
    public synchronized void downloadApk(String url,String currentVersion) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        String urlName = buildFileName(url);
        String[] nameArr = urlName.split("\\.");
        String titleStr = nameArr[0]+"_v"+currentVersion; // 标题=apk的名字+版本号
        String fileName = titleStr+"."+nameArr[1];
        // 设置为允许使用的网络类型,这里只允许wifi
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        // No system download notification is shown, so the title and description below show only
        // through DownloadManager queries and UI.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        // 设置通知栏的标题
        request.setTitle(fileName);

        // The description is the app's package name.
        String description = context.getPackageName();
        request.setDescription(description);

        // With roaming off and only Wi-Fi allowed, the download waits until a Wi-Fi connection is
        // available.
        request.setAllowedOverRoaming(false);


        // 设置文件存放目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // enqueue returns the id that queryLocalPath later needs.
        Long id = downloadManager.enqueue(request);
        downloadIds.add(id);
        Logger.d("开始更新app");
    }

    /**
     * 将url转换为正常的名称
     *
     * @param url url
     * @return apk_name.apk
     */
    private String buildFileName(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String ext = getFileExtension(url);
        return name + "." + ext;
    }

    /**
     * 获取文件的后缀
     *
     * @param url url
     * @return apk
     */
    private String getFileExtension(String url) {
        // Everything after the last dot, e.g. apk.
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }

    /**
     * 根据返回的id查询下载的apk文件信息
     *
     * @param id 下载的id
     * @return 下载文件的本地地址
     */
    public String queryLocalPath(long id) {
        // Stays null when no row matches the id.
        String address = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = downloadManager.query(query);
        // Filtering by a single id gives at most one row, and address keeps the local URI from the
        // row read last.
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            String downId = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
            address = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            String sizeTotal = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            map.put("downid", downId);
            map.put("title", title);
            map.put("address", address);
            map.put("sizeTotal", sizeTotal);
        }
        // The cursor is closed before returning so the query's resources are released.
        cursor.close();
        return address;
    }
}

/*
 * Empties the app's internal and external cache directories, recursing into subdirectories and
 * leaving the two roots in place.
 */
package com.drarovan.musicbible.common.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存目录
 */
public class CacheUtils {

    /**
     * 删除内部与外部缓存目录下的所有文件（目录本身保留）
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteChildren
        // then returns at once.
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            // Runs after the recursion, so a subdirectory is already empty when deleted; failed
            // deletions are ignored.
            file.delete();
        }
    }
}

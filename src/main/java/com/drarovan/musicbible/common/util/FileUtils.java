/*
 * Checks whether a path exists; the result is true for directories as well as files.
 */
package com.drarovan.musicbible.common.util;

import java.io.File;

public class FileUtils {

    /**
     * 文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }
}

/*
 * Checks a single runtime permission through ContextCompat.
 */
package com.drarovan.musicbible.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 权限未被授予时返回 true
     */
    public static boolean hasDeniedPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as denied.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}

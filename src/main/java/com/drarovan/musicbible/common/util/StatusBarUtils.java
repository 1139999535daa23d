/*
 * Switches the status bar icons between dark and light through vendor window extensions reached by
 * reflection. Each method returns true when its reflective calls succeed and false on any
 * exception, including on systems that lack the extension.
 */
package com.drarovan.musicbible.common.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏深色图标（魅族 Flyme、小米 MIUI 的私有接口，其他系统上返回 false）
 */
public class StatusBarUtils {

    public static boolean setMeizuStatusBarDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up on the platform LayoutParams class; where they do not
            // exist, getDeclaredField throws and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and keeps the other flags: with value 0b0100
            // and bit 0b0010, dark gives 0b0110 and light gives 0b0100.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // The changed attributes take effect only when written back to the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // In setExtraFlags(value, mask) the mask limits the change to the dark-mode bit, and
            // the value either sets it (dark) or clears it (0).
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

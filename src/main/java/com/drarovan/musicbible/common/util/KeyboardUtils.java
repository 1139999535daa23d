/*
 * Hides the soft keyboard through InputMethodManager, either for the focused view or for a given
 * view.
 */
package com.drarovan.musicbible.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtils {

    /**
     * 隐藏当前获得焦点的控件弹出的软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // When nothing has focus, nothing is hidden.
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            hideSoftKeyboardForView(activity, focusView);
        }
    }

    /**
     * 隐藏指定控件弹出的软键盘
     */
    public static void hideSoftKeyboardForView(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request is tied to the view's window through its token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

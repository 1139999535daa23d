/*
 * Shows a short toast through the application context from AppData, so callers need no Context.
 */
package com.drarovan.musicbible.common.widget.feedback;

import android.widget.Toast;

import com.drarovan.musicbible.common.base.AppData;

public class ToastHelper {

    public static void showToast(CharSequence message) {
        Toast.makeText(AppData.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

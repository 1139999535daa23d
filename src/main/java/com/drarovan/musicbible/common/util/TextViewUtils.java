/*
 * Returns a TextView's current text as a String.
 */
package com.drarovan.musicbible.common.util;

import android.widget.TextView;

public class TextViewUtils {

    public static String getText(TextView textView) {
        return textView.getText().toString();
    }
}

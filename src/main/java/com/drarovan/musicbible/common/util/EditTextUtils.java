/*
 * Static helpers for EditText: reading text, checking several fields for emptiness, clearing them,
 * and switching password visibility while keeping the cursor at the end.
 */
package com.drarovan.musicbible.common.util;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * 输入框常用操作
 */
public class EditTextUtils {

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * 去掉首尾空白后的内容
     */
    public static String getTextTrimmed(EditText editText) {
        // Removes only leading and trailing whitespace: "  ab c " becomes "ab c".
        return getText(editText).trim();
    }

    /**
     * 任意一个输入框内容为空时返回 true
     */
    public static boolean hasEmptyText(EditText... editTexts) {
        // Stops at the first empty field. Called with no fields it returns false, and text made
        // only of spaces does not count as empty.
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(editText.getText())) {
                return true;
            }
        }
        return false;
    }

    public static void clearTexts(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        // A selection at the text length puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    /**
     * 明文显示密码
     */
    public static void showPassword(EditText editText) {
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Called after the transformation switch, so the cursor ends up after the last character.
        moveCursorToEnd(editText);
    }

    /**
     * 隐藏密码
     */
    public static void hidePassword(EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        moveCursorToEnd(editText);
    }
}

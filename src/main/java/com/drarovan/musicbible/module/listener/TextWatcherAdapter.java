/*
 * Supplies empty before-change and after-change callbacks, so a subclass implements only
 * onTextChanged from TextWatcher.
 */
package com.drarovan.musicbible.module.listener;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

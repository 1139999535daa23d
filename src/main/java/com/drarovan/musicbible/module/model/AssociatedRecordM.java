/*
 * Model holding one search suggestion string, readable through its getter only.
 */
package com.drarovan.musicbible.module.model;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * 搜索联想词
 */
public class AssociatedRecordM extends BaseM {

    private String suggestion;

    public String getSuggestion() {
        return suggestion;
    }
}

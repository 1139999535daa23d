/*
 * Concrete holder for item layouts that adds nothing to BaseViewHolder, so it can be created
 * directly.
 */
package com.drarovan.musicbible.common.widget.recyclerview.base.holder;

import android.view.View;

/**
 * 用来封装Item布局的ViewHolder
 *
 */
@Deprecated
public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}

/*
 * Base RecyclerView holder that keeps the item's root view and binds the subclass's
 * ButterKnife-annotated fields to views inside it when it is built; findViewById looks up children
 * of that root with an unchecked cast.
 */
package com.drarovan.musicbible.common.widget.recyclerview.base.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 基础的ViewHolder
 * <p/>
 * 用来封装RecycerView的ViewHolder一些公共的方法，如初始化视图等
 */
@Deprecated
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;

        // 进行Butterknife注解的初始化
        ButterKnife.bind(this, itemView);
    }

    /**
     * 查看ItemView中的控件
     */
    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
}

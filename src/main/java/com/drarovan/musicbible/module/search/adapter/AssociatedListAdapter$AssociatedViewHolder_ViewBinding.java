/*
 * Connects the title TextView of an AssociatedListAdapter view holder to its field, and releases
 * it again. unbind must be called at most once after construction.
 */
package com.drarovan.musicbible.module.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class AssociatedListAdapter$AssociatedViewHolder_ViewBinding<T extends AssociatedListAdapter.AssociatedViewHolder> implements Unbinder {
    protected T target;

    public AssociatedListAdapter$AssociatedViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookup: ButterKnife throws if the item view lacks a view with id
        // tv_associated_title.
        target.mTvAssociatedTitle = Utils.findRequiredViewAsType(source, R.id.tv_associated_title, "field 'mTvAssociatedTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvAssociatedTitle = null;

        this.target = null;
    }
}

/*
 * Connects the three view fields of a CategoryItemView to its inflated children and clears them
 * again on unbind.
 */
package com.drarovan.musicbible.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class CategoryItemView_ViewBinding<T extends CategoryItemView> implements Unbinder {
  protected T target;

  public CategoryItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, naming the
    // field in its message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLabelAll = Utils.findRequiredViewAsType(source, R.id.tv_label_all, "field 'mTvLabelAll'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvLabelAll = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

/*
 * Butter Knife binder that assigns the fragment's recycler view and swipe-refresh layout from ids
 * in the source view. unbind nulls both fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.drarovan.musicbible.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;

public class BaseRefreshListFragment_ViewBinding<T extends BaseRefreshListFragment> implements Unbinder {
  protected T target;

  public BaseRefreshListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    //noinspection ConstantConditions
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}

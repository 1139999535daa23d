/*
 * Butter Knife binder that finds the recycler view and the swipe-refresh layout by id in the
 * source view and assigns them to the activity's fields. unbind clears both fields and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.drarovan.musicbible.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;

public class BaseRefreshListActivity_ViewBinding<T extends BaseRefreshListActivity> implements Unbinder {
  protected T target;

  public BaseRefreshListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type.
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

/*
 * Binds the two annotated fields of a BaseRefreshGridListFragment to views in its layout: the
 * constructor looks up each required view by ID and type from the source view and stores it on the
 * target, and unbind clears those fields and the target reference.
 */
package com.drarovan.musicbible.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;

public class BaseRefreshGridListFragment_ViewBinding<T extends BaseRefreshGridListFragment> implements Unbinder {
  protected T target;

  public BaseRefreshGridListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}

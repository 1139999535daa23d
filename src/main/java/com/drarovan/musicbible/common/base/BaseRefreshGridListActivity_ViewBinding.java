package com.drarovan.musicbible.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;

public class BaseRefreshGridListActivity_ViewBinding<T extends BaseRefreshGridListActivity> implements Unbinder {
    /**
     * ButterKnife binder for BaseRefreshGridListActivity's three annotated views. The constructor
     * fills the target's fields from source with required, typed lookups, so a missing or wrongly
     * typed view fails at bind time. unbind nulls those fields and drops the target. A second
     * unbind call throws.
     */
    protected T target;

    public BaseRefreshGridListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
        target.mToolbarIvGridOrList = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_grid_or_list, "field 'mToolbarIvGridOrList'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mToolbarIvGridOrList = null;

        this.target = null;
    }
}

/*
 * Binds the record list activity's recycler view and swipe layout to their views, and clears both
 * again on unbind.
 */
package com.drarovan.musicbible.module.search.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class AdvanceSearchRecordListActivity_ViewBinding<T extends AdvanceSearchRecordListActivity> implements Unbinder {
    protected T target;

    public AdvanceSearchRecordListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups throw if the view is missing or is not of the expected type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycleview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one clears the target at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.mSwipLayout = null;

        this.target = null;
    }
}

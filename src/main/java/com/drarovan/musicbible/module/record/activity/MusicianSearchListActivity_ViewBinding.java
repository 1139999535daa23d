/*
 * Binds the musician search screen's toolbar views on top of the views the base refresh-list
 * binding handles, and wires the back and clear icons to the activity's click handler. The
 * constructor runs the base binding first, then looks up each required view by id and casts it
 * into the activity's field. It keeps the two clickable views so that unbind() can detach their
 * listeners and drop every reference it set.
 */
package com.drarovan.musicbible.module.record.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity_ViewBinding;

public class MusicianSearchListActivity_ViewBinding<T extends MusicianSearchListActivity> extends
        BaseRefreshListActivity_ViewBinding<T> {

    private View backView;
    private View clearView;


    public MusicianSearchListActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view = Utils.findRequiredView(source, R.id.iv_toolbar_back,
                "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The back and clear icons share target.onViewClicked, so that method has to tell them
        // apart by the view it receives; the debouncing listener drops repeated taps that arrive
        // too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_toolbar_search, "field 'mEtSearch'",
                EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_toolbar_search_clear,
                "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view1, R.id.iv_toolbar_search_clear, "field 'mIvClear'",
                ImageView.class);
        clearView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        target.mAssociatedRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.associated_recycler_view, "field 'mAssociatedRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() runs, so the fields below can still be cleared
        // through it afterwards.
        T target = this.target;

        super.unbind();

        target.mIvBack = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mAssociatedRecyclerView = null;
        backView.setOnClickListener(null);
        backView = null;
        clearView.setOnClickListener(null);
        clearView = null;

    }
}

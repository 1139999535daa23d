/*
 * Wires the fragment's record count label and its two layout option icons to their views, on top
 * of the bindings made by the base class binder. Each icon is stored in a field and given a click
 * listener that forwards to onViewClicked. unbind clears the fragment's fields, detaches both
 * listeners and drops the stored views.
 */
package com.drarovan.musicbible.module.record.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshGridListFragment_ViewBinding;

public class RecordListFragment_ViewBinding<T extends RecordListFragment> extends BaseRefreshGridListFragment_ViewBinding<T> {

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View gridOptionView;
    private View listOptionView;

    public RecordListFragment_ViewBinding(final T target, View source) {
        // The base bindings are made first, then the fields declared in RecordListFragment.
        super(target, source);

        target.mTvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_record_number, "field 'mTvRecordNumber'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_option_gridview, "field 'mIvOptionGridview' and method 'onViewClicked'");

        target.mIvOptionGridview = Utils.castView(view, R.id.iv_option_gridview, "field 'mIvOptionGridview'", ImageView.class);
        gridOptionView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_option_listview, "field 'mIvOptionListview' and method 'onViewClicked'");

        target.mIvOptionListview = Utils.castView(view, R.id.iv_option_listview, "field 'mIvOptionListview'", ImageView.class);
        listOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }


    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() so the fields below can still be
        // cleared through it.
        T target = this.target;

        super.unbind();
        target.mTvRecordNumber = null;
        target.mIvOptionGridview = null;
        target.mIvOptionListview = null;

        gridOptionView.setOnClickListener(null);
        gridOptionView = null;
        listOptionView.setOnClickListener(null);
        listOptionView = null;
    }
}

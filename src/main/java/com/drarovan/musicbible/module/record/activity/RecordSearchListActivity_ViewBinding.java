/*
 * Connects RecordSearchListActivity's toolbar and search views after the base grid-list binding.
 * The back, clear and grid/list buttons are looked up by id, stored in the activity's fields, and
 * given debouncing click listeners that all forward to the same onViewClicked, which tells them
 * apart by view id. The search box is bound as a field only. unbind undoes this by nulling the
 * four fields and removing the three listeners.
 */
package com.drarovan.musicbible.module.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshGridListActivity_ViewBinding;

public class RecordSearchListActivity_ViewBinding<T extends RecordSearchListActivity> extends BaseRefreshGridListActivity_ViewBinding<T> {
    /**
     * These three are held only so that unbind can remove the listeners from the same views.
     */
    private View viewBack;
    private View viewClear;
    private View viewGridOrList;

    public RecordSearchListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with the given description if the layout lacks the id, so the
        // layout must contain all four bound views.
        view = Utils.findRequiredView(source, R.id.toolbar_btn_back, "field 'mToolbarBtnBack' and method 'onViewClicked'");
        target.mToolbarBtnBack = Utils.castView(view, R.id.toolbar_btn_back, "field 'mToolbarBtnBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search box gets no click listener here; the activity adds its own key and text
        // listeners.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_type, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_iv_grid_or_list, "field 'mToolbarIvGridOrList' and method 'onViewClicked'");
        target.mToolbarIvGridOrList = Utils.castView(view, R.id.toolbar_iv_grid_or_list, "field 'mToolbarIvGridOrList'", ImageView.class);
        viewGridOrList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind(), so the fields can still be cleared even if the base
        // unbind drops its target reference.
        RecordSearchListActivity target = (RecordSearchListActivity) this.target;

        super.unbind();

        target.mToolbarBtnBack = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mToolbarIvGridOrList = null;

        // Removing the listeners ends each view's reference to the activity through its anonymous
        // listener.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewGridOrList.setOnClickListener(null);
        viewGridOrList = null;
    }
}

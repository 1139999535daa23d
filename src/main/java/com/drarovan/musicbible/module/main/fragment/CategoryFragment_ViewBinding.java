/*
 * Looks up the swipe-refresh layout and the six category sections of a CategoryFragment inside its
 * root view and stores them in the fragment's fields, then can null them out again. Every lookup
 * happens in the constructor and unbind undoes them, so the fields are usable only between those
 * two calls.
 */
package com.drarovan.musicbible.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.CategoryItemView;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: ButterKnife's helper throws when the id is missing from source or
     * the view has another class, and it names the field in the message.
     */
    public CategoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mCategoryRecordLp = Utils.findRequiredViewAsType(source, R.id.category_record_lp, "field 'mCategoryRecordLp'", CategoryItemView.class);
        target.mCategoryPublisher = Utils.findRequiredViewAsType(source, R.id.category_publisher, "field 'mCategoryPublisher'", CategoryItemView.class);
        target.mCategoryComposer = Utils.findRequiredViewAsType(source, R.id.category_composer, "field 'mCategoryComposer'", CategoryItemView.class);
        target.mCategoryArtist = Utils.findRequiredViewAsType(source, R.id.category_artist, "field 'mCategoryArtist'", CategoryItemView.class);
        target.mCategoryBillboard = Utils.findRequiredViewAsType(source, R.id.category_billboard, "field 'mCategoryBillboard'", CategoryItemView.class);
        target.mCategoryRecordCd = Utils.findRequiredViewAsType(source, R.id.category_record_cd, "field 'mCategoryRecordCd'", CategoryItemView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so a binding is cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCategoryRecordLp = null;
        target.mCategoryPublisher = null;
        target.mCategoryComposer = null;
        target.mCategoryArtist = null;
        target.mCategoryBillboard = null;
        target.mCategoryRecordCd = null;
        target.mSwipeRefreshLayout = null;

        // Dropping the reference to the fragment here is what makes a repeated unbind detectable.
        this.target = null;
    }
}

/*
 * Extends the base list binding with the search screen's back button, search box and clear button.
 * Clicks on both buttons go through a debouncing listener to onViewClicked, which tells them apart
 * by id. The two button views are kept here so that unbind can detach their listeners after the
 * base unbind has run.
 */
package com.drarovan.musicbible.module.media;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity_ViewBinding;

public class VideoListActivity_ViewBinding<T extends VideoListActivity> extends BaseRefreshListActivity_ViewBinding<T> {
    private View backButtonView;
    private View clearButtonView;

    public VideoListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The back and clear buttons are each both a field and a click source, so each is found
        // once as a View, cast for its field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_btn_back, "field 'mToolbarBtnBack' and method 'onViewClicked'");
        target.mToolbarBtnBack = Utils.castView(view,R.id.toolbar_btn_back, "field 'mToolbarBtnBack'",ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_type, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view,R.id.iv_clear, "field 'mIvClear'",ImageView.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind runs, so the lines below still have it
        // whatever the base class does with the field.
        T target = this.target;
        super.unbind();
        target.mToolbarBtnBack = null;
        target.mEtSearch = null;
        target.mIvClear = null;


        backButtonView.setOnClickListener(null);
        backButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;

    }
}

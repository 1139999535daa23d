/*
 * Wires PublisherSearchListActivity's views after the base binding. It looks up the back button,
 * the search box and the clear button by id, stores them in the activity's fields, and routes
 * clicks on the two buttons to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and detaching the listeners, so the views no longer point back at the
 * activity.
 */
package com.drarovan.musicbible.module.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseRefreshListActivity_ViewBinding;

public class PublisherSearchListActivity_ViewBinding<T extends PublisherSearchListActivity> extends BaseRefreshListActivity_ViewBinding<T> {
    /**
     * Kept only so that unbind can detach the click listeners.
     */
    private View viewBack;
    private View viewClear;

    public PublisherSearchListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The description names the field and the method, so a missing view fails with a message
        // that points at them.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_toolbar_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_search_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_toolbar_search_clear, "field 'mIvClear'", ImageView.class);
        viewClear = view;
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
        // unbind drops its own target reference.
        PublisherSearchListActivity target = (PublisherSearchListActivity) this.target;

        super.unbind();

        target.mIvBack = null;
        target.mEtSearch = null;
        target.mIvClear = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}

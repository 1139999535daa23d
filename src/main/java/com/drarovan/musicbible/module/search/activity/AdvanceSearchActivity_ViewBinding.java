/*
 * Binds AdvanceSearchActivity's keyword field and its five result labels to their views. It also
 * routes clicks from the five filter rows and the search button to clickType. Each clickable view
 * is kept in its own field so that unbind can detach its listener. unbind also clears the
 * activity's view fields, then clears the target, and refuses a second call.
 */
package com.drarovan.musicbible.module.search.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AdvanceSearchActivity_ViewBinding<T extends AdvanceSearchActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. A null value here means the
     * bindings were already released.
     */
    protected T target;

    private View styleView;
    private View composerView;
    private View artistView;
    private View labelView;
    private View yearView;
    private View searchView;

    public AdvanceSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup throws if the view is missing or has the wrong type, and the message names
        // the field.
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", MaterialEditText.class);
        target.tv_search_style = Utils.findRequiredViewAsType(source, R.id.tv_search_style, "field 'tv_search_style'", TextView.class);
        target.tv_search_composer = Utils.findRequiredViewAsType(source, R.id.tv_search_composer, "field 'tv_search_composer'", TextView.class);
        target.tv_search_artist = Utils.findRequiredViewAsType(source, R.id.tv_search_artist, "field 'tv_search_artist'", TextView.class);
        target.tv_search_lable = Utils.findRequiredViewAsType(source, R.id.tv_search_lable, "field 'tv_search_lable'", TextView.class);
        target.tv_search_year = Utils.findRequiredViewAsType(source, R.id.tv_search_year, "field 'tv_search_year'", TextView.class);

        // All six clickable views use the same handler, and clickType tells them apart by view id.
        styleView = Utils.findRequiredView(source, R.id.rela_search_style, "method 'clickType'");
        // The debouncing listener filters rapid repeat clicks before calling clickType.
        styleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickType(clickedView);
            }
        });

        composerView = Utils.findRequiredView(source, R.id.rela_search_composer, "method 'clickType'");
        composerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickType(clickedView);
            }
        });

        artistView = Utils.findRequiredView(source, R.id.rela_search_artist, "method 'clickType'");
        artistView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickType(clickedView);
            }
        });

        labelView = Utils.findRequiredView(source, R.id.rela_search_lable, "method 'clickType'");
        labelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickType(clickedView);
            }
        });

        yearView = Utils.findRequiredView(source, R.id.rela_search_year, "method 'clickType'");
        yearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickType(clickedView);
            }
        });

        searchView = Utils.findRequiredView(source, R.id.btn_search, "method 'clickType'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickType(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The activity's view fields are nulled so that it holds no views after unbind.
        target.et_keyword = null;
        target.tv_search_style = null;
        target.tv_search_composer = null;
        target.tv_search_artist = null;
        target.tv_search_lable = null;
        target.tv_search_year = null;

        // Each listener is removed before its stored view is dropped, so no view keeps a reference
        // back to the activity through its listener.
        styleView.setOnClickListener(null);
        styleView = null;
        composerView.setOnClickListener(null);
        composerView = null;
        artistView.setOnClickListener(null);
        artistView = null;
        labelView.setOnClickListener(null);
        labelView = null;
        yearView.setOnClickListener(null);
        yearView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        // Cleared last. This is what marks the binding as released for the check at the top.
        this.target = null;
    }
}

/*
 * Binds the publish form's views into PublishRecordActivity fields and connects the label text and
 * the publish button to the activity's click methods. The constructor looks up every view by id
 * and fails if one is missing or of the wrong type. It keeps the two clickable views so unbind()
 * can remove their listeners. unbind() clears every field and then the target, and may run only
 * once.
 */
package com.drarovan.musicbible.module.record.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class PublishRecordActivity_ViewBinding<T extends PublishRecordActivity>
        implements Unbinder {
    protected T target;
    private View lableView;
    private View publishButton;


    public PublishRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_RecyclerView,
                "field 'recyclerView'", RecyclerView.class);
        target.et_title_cn = Utils.findRequiredViewAsType(source, R.id.et_title_cn,
                "field 'et_title_cn'", EditText.class);
        target.et_title_en = Utils.findRequiredViewAsType(source, R.id.et_title_en,
                "field 'et_title_en'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_lable,
                "field 'tv_lable' and method 'clickToGetLabelData'");
        target.tv_lable = Utils.castView(view, R.id.tv_lable, "field 'tv_lable'", TextView.class);
        lableView = view;
        // Debounced, so a quick double tap opens the label search only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.clickToGetLabelData();
            }
        });
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_mediumtype,
                "field 'mSpinner'", Spinner.class);
        target.et_serilnumber = Utils.findRequiredViewAsType(source, R.id.et_serilnumber,
                "field 'et_serilnumber'", EditText.class);
        target.et_introduce = Utils.findRequiredViewAsType(source, R.id.et_introduce,
                "field 'et_introduce'", EditText.class);
        // The publish button only gets a click handler; no activity field holds it, so it is kept
        // here just to detach the listener later.
        View view1 = Utils.findRequiredView(source, R.id.btn_publish,
                "method 'clickToPublishRecord'");
        publishButton = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.clickToPublishRecord();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() has already run, so a second call fails instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerView = null;
        target.et_title_cn = null;
        target.et_title_en = null;
        target.tv_lable = null;
        target.mSpinner = null;
        target.et_serilnumber = null;
        target.et_introduce = null;
        lableView.setOnClickListener(null);
        lableView = null;
        publishButton.setOnClickListener(null);
        publishButton = null;

        // Cleared last, which is what lets the check above catch repeated calls.
        this.target = null;
    }
}

/*
 * Connects a MeFragment's view fields and click handling to an inflated layout, and undoes that
 * connection in unbind. The constructor looks up each required view by id in source and writes the
 * avatar, four text views and the toolbar image into the target. It sends clicks from seven views
 * to the single target method onViewClicked, which therefore has to tell them apart by view id.
 * The clickable views are also kept here so that unbind can detach their listeners. Unbind may run
 * only once per binding.
 */
package com.drarovan.musicbible.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these holds a clicked view only so that unbind can remove its listener later. None
     * of them is written into the target.
     */
    private View toolbarRightView;
    private View myInfoView;
    private View myRecordView;
    private View myCollectionView;
    private View myRecordLibraryView;
    private View feedBackView;
    private View mySettingView;

    public MeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type, so the layout must contain every one of these ids.
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
        target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
        target.tv_my_record = Utils.findRequiredViewAsType(source, R.id.tv_my_record, "field 'tv_my_record'", TextView.class);
        target.tv_my_collection = Utils.findRequiredViewAsType(source, R.id.tv_my_collection, "field 'tv_my_collection'", TextView.class);
        target.tv_my_record_library = Utils.findRequiredViewAsType(source, R.id.tv_my_record_library, "field 'tv_my_record_library'", TextView.class);
        // The toolbar image is both a field and a click source. It is found once as a plain View,
        // cast for the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'mToolbarRightImg' and method 'onViewClicked'");
        target.mToolbarRightImg = Utils.castView(view,R.id.toolbar_right_img, "field 'mToolbarRightImg'", ImageView.class);
        toolbarRightView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one, so
        // a quick double tap fires onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        // The rows from here on are click-only: no target field receives them, and they are found
        // only to carry the listener.
        view = Utils.findRequiredView(source, R.id.rela_my_info, "method 'onViewClicked'");
        myInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        view = Utils.findRequiredView(source, R.id.rela_my_record, "method 'onViewClicked'");
        myRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        view = Utils.findRequiredView(source, R.id.rela_my_collection, "method 'onViewClicked'");
        myCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        view = Utils.findRequiredView(source, R.id.rela_my_record_library, "method 'onViewClicked'");
        myRecordLibraryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        view = Utils.findRequiredView(source, R.id.rela_feed_back, "method 'onViewClicked'");
        feedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
        view = Utils.findRequiredView(source, R.id.rela_my_setting, "method 'onViewClicked'");
        mySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_avatar = null;
        target.tv_nickName = null;
        target.tv_my_record = null;
        target.tv_my_collection = null;
        target.tv_my_record_library = null;
        target.mToolbarRightImg = null;

        // Listeners are removed before the references are dropped, so views that outlive the
        // fragment stop holding the anonymous listeners, which capture target.
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
        myInfoView.setOnClickListener(null);
        myInfoView = null;
        myRecordView.setOnClickListener(null);
        myRecordView = null;
        myCollectionView.setOnClickListener(null);
        myCollectionView = null;
        myRecordLibraryView.setOnClickListener(null);
        myRecordLibraryView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        mySettingView.setOnClickListener(null);
        mySettingView = null;

        this.target = null;
    }
}

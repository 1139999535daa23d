/*
 * Wires the edit-profile screen's views into fields of a UserInfoEditActivity and sends clicks
 * from six of them to the activity's single onViewClicked method, which has to tell them apart by
 * view id. The constructor looks each view up in the source hierarchy and assigns it to the
 * activity. unbind reverses this by nulling the activity's fields and detaching the listeners. The
 * private View fields exist so that unbind can reach the clicked views again after construction.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.drarovan.musicbible.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  protected T target;

  private View toolbarBtnBackView;

  private View tvSaveView;

  private View ivAvatarView;

  private View layoutNicknameView;

  private View tvMaleView;

  private View tvFemaleView;

  public UserInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted description names
    // the field and method, so the failure message points at what needed the view.
    view = Utils.findRequiredView(source, R.id.toolbar_btn_back, "field 'mToolbarBtnBack' and method 'onViewClicked'");
    target.mToolbarBtnBack = Utils.castView(view, R.id.toolbar_btn_back, "field 'mToolbarBtnBack'", ImageView.class);
    toolbarBtnBackView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no earlier click is still
    // being held off, so a fast double tap on back or save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The centre title, nickname text and gender container are bound without listeners, so they
    // have no private View field and unbind only nulls them.
    target.mToolbarTitleCenter = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center, "field 'mToolbarTitleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_nickname, "field 'mLayoutNickname' and method 'onViewClicked'");
    target.mLayoutNickname = Utils.castView(view, R.id.layout_nickname, "field 'mLayoutNickname'", RelativeLayout.class);
    layoutNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'mTvMale' and method 'onViewClicked'");
    target.mTvMale = Utils.castView(view, R.id.tv_male, "field 'mTvMale'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'mTvFemale' and method 'onViewClicked'");
    target.mTvFemale = Utils.castView(view, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'mLayoutGender'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one made after the target was cleared, throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBtnBack = null;
    target.mTvSave = null;
    target.mToolbarTitleCenter = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mLayoutNickname = null;
    target.mTvMale = null;
    target.mTvFemale = null;
    target.mLayoutGender = null;

    // Each listener is removed before its reference is dropped, so the view hierarchy no longer
    // holds anonymous listeners that capture the activity.
    toolbarBtnBackView.setOnClickListener(null);
    toolbarBtnBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    layoutNicknameView.setOnClickListener(null);
    layoutNicknameView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;

    // Clearing the target last is what makes any later unbind hit the IllegalStateException above.
    this.target = null;
  }
}

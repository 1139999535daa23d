/*
 * Binds the other-user detail screen's views into the activity's fields and sends taps on the
 * toolbar back arrow to onViewClicked. The constructor assigns every field from the source
 * hierarchy. unbind clears all of them, detaches the one listener and drops the target, so it can
 * run only once.
 */
package com.drarovan.musicbible.module.user;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.tablayout.CommonTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserOtherDetailActivity_ViewBinding<T extends UserOtherDetailActivity> implements Unbinder {
  protected T target;

  private View ivToolbarBackView;

  public UserOtherDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the requested class, and the
    // quoted field name appears in the message.
    target.mIvUserCover = Utils.findRequiredViewAsType(source, R.id.iv_user_cover, "field 'mIvUserCover'", ImageView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'mIvToolbarBack' and method 'onViewClicked'");
    target.mIvToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'mIvToolbarBack'", ImageView.class);
    // Only the back arrow has a listener, so it is the only view kept for unbind to reach.
    ivToolbarBackView = view;
    // The debouncing listener holds off a repeated tap that arrives too soon after the last one,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target has been cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUserCover = null;
    target.mIvUserAvatar = null;
    target.mTvUserName = null;
    target.mIvToolbarBack = null;
    target.mTvToolbarTitle = null;
    target.mCollapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mCoordinatorLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // listener that captures the activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;

    this.target = null;
  }
}

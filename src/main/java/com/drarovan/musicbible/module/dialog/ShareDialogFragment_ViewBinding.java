/*
 * Binds the share dialog's views to a ShareDialogFragment and routes their clicks back to it. The
 * constructor looks up each required view in source, casts it into the target's field, and keeps a
 * private reference to each clickable view. It then attaches a debouncing listener that passes the
 * tapped view to target.onViewClicked. unbind reverses all of this and drops the target, so it can
 * run only once.
 */
package com.drarovan.musicbible.module.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class ShareDialogFragment_ViewBinding<T extends ShareDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other four view fields
   * serve the same purpose.
   */
  private View viewShareWechat;

  private View viewShareCircle;

  private View viewShareWebo;

  private View viewShareQq;

  private View viewShareCancel;

  public ShareDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id isn't in source, and castView throws if the view isn't a
    // TextView, so a mismatched layout fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'mTvShareWechat' and method 'onViewClicked'");
    target.mTvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'mTvShareWechat'", TextView.class);
    viewShareWechat = view;
    // All five listeners call the same onViewClicked with the tapped view, so the target has to
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_circle, "field 'mTvShareCircle' and method 'onViewClicked'");
    target.mTvShareCircle = Utils.castView(view, R.id.tv_share_circle, "field 'mTvShareCircle'", TextView.class);
    viewShareCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_webo, "field 'mTvShareWebo' and method 'onViewClicked'");
    target.mTvShareWebo = Utils.castView(view, R.id.tv_share_webo, "field 'mTvShareWebo'", TextView.class);
    viewShareWebo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'mTvShareQq' and method 'onViewClicked'");
    target.mTvShareQq = Utils.castView(view, R.id.tv_share_qq, "field 'mTvShareQq'", TextView.class);
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The platform layout is bound as a field only; it gets no click listener and so has no View
    // field of its own here.
    target.mLayoutSharePlatform = Utils.findRequiredViewAsType(source, R.id.layout_share_platform, "field 'mLayoutSharePlatform'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share_cancel, "field 'mIvShareCancel' and method 'onViewClicked'");
    target.mIvShareCancel = Utils.castView(view, R.id.iv_share_cancel, "field 'mIvShareCancel'", ImageView.class);
    viewShareCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShareWechat = null;
    target.mTvShareCircle = null;
    target.mTvShareWebo = null;
    target.mTvShareQq = null;
    target.mLayoutSharePlatform = null;
    target.mIvShareCancel = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareCircle.setOnClickListener(null);
    viewShareCircle = null;
    viewShareWebo.setOnClickListener(null);
    viewShareWebo = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;

    this.target = null;
  }
}

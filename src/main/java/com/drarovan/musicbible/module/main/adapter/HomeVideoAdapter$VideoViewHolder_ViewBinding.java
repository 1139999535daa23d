/*
 * Connects the video holder's ripple layout, cover ImageView and title TextView by id, then sets
 * all three fields and the target back to null on unbind. The holder must not be unbound twice,
 * since the second call throws.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.drarovan.musicbible.R;

public class HomeVideoAdapter$VideoViewHolder_ViewBinding<T extends HomeVideoAdapter.VideoViewHolder> implements Unbinder {
  protected T target;

  public HomeVideoAdapter$VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is typed through the class passed in, and a missing or mismatched view throws
    // with the quoted field name.
    target.mRippleLayout = Utils.findRequiredViewAsType(source, R.id.ripple_layout, "field 'mRippleLayout'", MaterialRippleLayout.class);
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'", ImageView.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRippleLayout = null;
    target.mIvVideoCover = null;
    target.mTvVideoTitle = null;

    this.target = null;
  }
}

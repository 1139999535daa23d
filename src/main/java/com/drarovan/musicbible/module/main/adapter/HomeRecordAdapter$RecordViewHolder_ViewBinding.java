/*
 * Connects three views of the record holder by id: the ripple layout, the cover ImageView and the
 * title TextView. On unbind all three fields and the stored target go back to null. Binding needs
 * all three ids in source, and a repeated unbind throws IllegalStateException.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.drarovan.musicbible.R;

public class HomeRecordAdapter$RecordViewHolder_ViewBinding<T extends HomeRecordAdapter.RecordViewHolder> implements Unbinder {
  protected T target;

  public HomeRecordAdapter$RecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type. The quoted field name
    // appears in that message.
    target.mRippleLayout = Utils.findRequiredViewAsType(source, R.id.ripple_layout, "field 'mRippleLayout'", MaterialRippleLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a double unbind fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRippleLayout = null;
    target.mIvCover = null;
    target.mTvTitle = null;

    this.target = null;
  }
}

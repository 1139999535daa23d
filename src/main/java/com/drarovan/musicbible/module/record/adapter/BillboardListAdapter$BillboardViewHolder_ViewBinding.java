/*
 * Wires the billboard holder's cover ImageView to the view with id iv_cover when constructed, and
 * unbind() clears that field and the held target so the holder stops referencing the view.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class BillboardListAdapter$BillboardViewHolder_ViewBinding<T extends BillboardListAdapter.BillboardViewHolder> implements Unbinder {
  protected T target;

  public BillboardListAdapter$BillboardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCover = null;

    this.target = null;
  }
}

/*
 * Assigns the record grid holder's cover ImageView from iv_cover when constructed; unbind() clears
 * it and the target, so a second unbind() throws IllegalStateException.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class RecordGridAdapter$RecordGridViewHolder_ViewBinding<T extends RecordGridAdapter.RecordGridViewHolder> implements Unbinder {
  protected T target;

  public RecordGridAdapter$RecordGridViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCover = null;

    this.target = null;
  }
}

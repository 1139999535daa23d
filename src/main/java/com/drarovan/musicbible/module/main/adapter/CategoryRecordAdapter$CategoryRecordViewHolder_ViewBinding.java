/*
 * Connects the holder's cover field to the iv_cover ImageView in the item view, then sets it back
 * to null on unbind. unbind can run only once, because a second call finds target null and throws.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class CategoryRecordAdapter$CategoryRecordViewHolder_ViewBinding<T extends CategoryRecordAdapter.CategoryRecordViewHolder> implements Unbinder {
  protected T target;

  public CategoryRecordAdapter$CategoryRecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no iv_cover ImageView, and the quoted field name appears in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}

/*
 * Connects a CategoryMusicianViewHolder to its item view: the constructor finds iv_cover in the
 * source and stores it in mImageView, failing if it is absent or not an ImageView.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class CategoryMusicianAdapter$CategoryMusicianViewHolder_ViewBinding<T extends CategoryMusicianAdapter.CategoryMusicianViewHolder> implements Unbinder {
  protected T target;

  public CategoryMusicianAdapter$CategoryMusicianViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}

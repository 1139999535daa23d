/*
 * Connects a CategoryPublisherViewHolder to its item view: the constructor finds iv_cover in the
 * source and stores it in mImageView, failing if it is absent or not a CircleImageView.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CategoryPublisherAdapter$CategoryPublisherViewHolder_ViewBinding<T extends CategoryPublisherAdapter.CategoryPublisherViewHolder> implements Unbinder {
  protected T target;

  public CategoryPublisherAdapter$CategoryPublisherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", CircleImageView.class);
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

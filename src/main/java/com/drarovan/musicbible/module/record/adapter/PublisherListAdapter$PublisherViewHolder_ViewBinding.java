/*
 * Binds the publisher holder's circular cover to iv_publisher_cover and its title to
 * tv_publisher_title on construction; each lookup fails if the view is absent or of another type.
 * unbind() nulls both fields and the target, so calling it twice throws IllegalStateException.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PublisherListAdapter$PublisherViewHolder_ViewBinding<T extends PublisherListAdapter.PublisherViewHolder> implements Unbinder {
  protected T target;

  public PublisherListAdapter$PublisherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_publisher_cover, "field 'mIvCover'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_publisher_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCover = null;
    target.mTvTitle = null;

    this.target = null;
  }
}

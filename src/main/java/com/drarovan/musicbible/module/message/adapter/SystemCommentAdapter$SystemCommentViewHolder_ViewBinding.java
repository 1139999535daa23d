/*
 * Binds the five views of a system comment row to the fields of its holder, and later clears them.
 * The constructor looks up each view by id under the given root. unbind sets every field to null
 * and drops the holder.
 */
package com.drarovan.musicbible.module.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SystemCommentAdapter$SystemCommentViewHolder_ViewBinding<T extends SystemCommentAdapter.SystemCommentViewHolder> implements Unbinder {
  protected T target;

  public SystemCommentAdapter$SystemCommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type, and the quoted field name goes
    // into the error raised when it does not.
    target.mRedDotView = Utils.findRequiredViewAsType(source, R.id.red_dot_view, "field 'mRedDotView'", ImageView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", CircleImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content_tv, "field 'mContentTv'", TextView.class);
    target.mDateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'mDateTimeTv'", TextView.class);
    target.mCommentCoverImg = Utils.findRequiredViewAsType(source, R.id.comment_cover_img, "field 'mCommentCoverImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRedDotView = null;
    target.mAvatarImg = null;
    target.mContentTv = null;
    target.mDateTimeTv = null;
    target.mCommentCoverImg = null;

    this.target = null;
  }
}

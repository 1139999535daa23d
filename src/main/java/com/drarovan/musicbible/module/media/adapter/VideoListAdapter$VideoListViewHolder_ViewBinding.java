/*
 * Binds the two views of a video list row to its holder. The constructor looks up each id in the
 * source view and stores the typed view in the holder's field. unbind nulls both fields and drops
 * the holder reference, so only the first unbind call succeeds.
 */
package com.drarovan.musicbible.module.media.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class VideoListAdapter$VideoListViewHolder_ViewBinding<T extends VideoListAdapter.VideoListViewHolder>
    implements Unbinder {

  protected T target;

  public VideoListAdapter$VideoListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvVideoCover =
        Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'",
            ImageView.class);
    target.mTvVideoTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mTvVideoTitle'",
            TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A second call is rejected with an exception rather
    // than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvVideoCover = null;
    target.mTvVideoTitle = null;

    this.target = null;
  }
}

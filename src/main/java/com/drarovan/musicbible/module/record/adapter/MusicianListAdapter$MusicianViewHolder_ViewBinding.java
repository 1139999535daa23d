/*
 * Binds the musician holder's circular avatar and two TextViews to iv_musician_cover,
 * tv_musician_title and tv_musician_subtitle when constructed, checking each view's type. unbind()
 * nulls all three fields and the target, and a repeated unbind() throws IllegalStateException
 * because target is already null.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicianListAdapter$MusicianViewHolder_ViewBinding<T extends MusicianListAdapter.MusicianViewHolder> implements Unbinder {
  protected T target;

  public MusicianListAdapter$MusicianViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view is of another type.
    target.mIvMusicianCover = Utils.findRequiredViewAsType(source, R.id.iv_musician_cover, "field 'mIvMusicianCover'", CircleImageView.class);
    target.mTvMusicianTitle = Utils.findRequiredViewAsType(source, R.id.tv_musician_title, "field 'mTvMusicianTitle'", TextView.class);
    target.mTvMusicianSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_musician_subtitle, "field 'mTvMusicianSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMusicianCover = null;
    target.mTvMusicianTitle = null;
    target.mTvMusicianSubtitle = null;

    this.target = null;
  }
}

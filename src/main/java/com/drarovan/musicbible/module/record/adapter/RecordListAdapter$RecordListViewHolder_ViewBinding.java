/*
 * Binds the record list holder's cover image and three TextViews to iv_cover, tv_title,
 * tv_subtitle and tv_thirdtitle when constructed, each through a required lookup with a type
 * check. unbind() nulls all four fields and drops the target, so any later unbind() throws
 * IllegalStateException. These four assignments match the @BindView fields of
 * RecordListViewHolder.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class RecordListAdapter$RecordListViewHolder_ViewBinding<T extends RecordListAdapter.RecordListViewHolder> implements Unbinder {
  protected T target;

  public RecordListAdapter$RecordListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvThirdtitle = Utils.findRequiredViewAsType(source, R.id.tv_thirdtitle, "field 'mTvThirdtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.mTvThirdtitle = null;

    this.target = null;
  }
}

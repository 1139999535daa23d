/*
 * Connects the article holder's cover field to the iv_cover ImageView, then clears the field and
 * the stored target on unbind. A second unbind throws.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class HomeArticleAdapter$ArticleViewHolder_ViewBinding<T extends HomeArticleAdapter.ArticleViewHolder> implements Unbinder {
  protected T target;

  public HomeArticleAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming mIvCover if source lacks an iv_cover ImageView.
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

/*
 * Finds the cover ImageView by id in the source view and stores it in the target holder's mIvCover
 * field. Unbind clears that field and the target, so a second unbind finds a null target and
 * throws IllegalStateException.
 */
package com.drarovan.musicbible.module.news;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class ArticleListAdapter$ArticleViewHolder_ViewBinding<T extends ArticleListAdapter.ArticleViewHolder>
        implements Unbinder {
    protected T target;

    public ArticleListAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvCover = null;

        this.target = null;
    }
}

/*
 * Paging list adapter whose last row is a footer showing one of three load states. The
 * constructors set hasFooter so that FooterRecyclerAdapter includes the footer row. setLoadState
 * stores the state and refreshes only that row; onFooterAttached then shows the progress bar and
 * text for the stored state.
 */
package com.drarovan.musicbible.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;

/**
 * 带默认 Footer（R.layout.item_footer）的列表适配器，最后一个位置始终是 Footer
 */
public abstract class DefaultFooterAdapter<T> extends FooterRecyclerAdapter<T> {

    // Footer状态：1 加载更多，2 加载中，3 没有更多
    private int loadState = 1;

    public DefaultFooterAdapter(Context context) {
        super(context);
        hasFooter = true;
    }

    public DefaultFooterAdapter(Context context, boolean animationEnabled) {
        super(context, animationEnabled);
        hasFooter = true;
    }

    /**
     * 设置Footer状态：1 加载更多，2 加载中，3 没有更多
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer sits at the last position: with 10 data rows it is position 10.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    protected void onFooterAttached(ButterKnifeViewHolder holder) {
        // The cast assumes the footer holder is a DefaultFooterViewHolder; a loadState outside 1–3
        // leaves the views as they were.
        DefaultFooterViewHolder footerHolder = (DefaultFooterViewHolder) holder;
        switch (loadState) {
            case 1:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.textView.setText(R.string.list_footer_more);
                break;
            case 2:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.textView.setText(R.string.list_footer_loading);
                break;
            case 3:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.textView.setText(R.string.list_footer_no_more);
                break;
        }
    }

    public static class DefaultFooterViewHolder extends ButterKnifeViewHolder {

        ProgressBar progressBar;
        TextView textView;

        public DefaultFooterViewHolder(View itemView) {
            super(itemView);
            // The views are looked up by hand in item_footer instead of being bound through
            // annotations.
            progressBar = itemView.findViewById(R.id.progressBar);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}

/*
 * Binds TracklistM search results into text-only rows, highlighting the current keyword in the
 * Chinese title and the English subtitle. There is no image to load, so bindHolder only hands both
 * titles to SpanUtils. The keyword is read on each bind, so setKeyword affects only rows bound
 * after it.
 */
package com.drarovan.musicbible.common.widget.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.SpanUtils;
import com.drarovan.musicbible.common.widget.holder.HolderAdapter;
import com.drarovan.musicbible.common.widget.holder.ViewHolder;
import com.drarovan.musicbible.module.model.main.TracklistM;

public class TracklistSearchAdapter extends HolderAdapter<TracklistM> {
    /**
     * Public, and settable directly or through setKeyword; either way the next bind picks it up.
     */
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public TracklistSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new TracklistSearchAdapter.TracklistSearchViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_tracklist_search;
    }

    @Override
    protected void bindHolder(ViewHolder baseHolder, int position) {
        // The cast holds because createHolder returns this holder type for every row.
        TracklistSearchAdapter.TracklistSearchViewHolder holder = (TracklistSearchAdapter.TracklistSearchViewHolder) baseHolder;
        TracklistM model = getItem(position);

        SpanUtils.setHighlightText(model.getTitle_cn(), keyword, holder.tv_title);
        SpanUtils.setHighlightText(model.getTitle_en(), keyword, holder.subtitleView);
    }

    public static class TracklistSearchViewHolder extends ViewHolder {

        TextView tv_title = findViewById(R.id.tv_title);
        TextView subtitleView = findViewById(R.id.tv_subtitle);

        public TracklistSearchViewHolder(View itemView) {
            super(itemView);
        }
    }
}

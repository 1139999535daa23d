/*
 * Shows associated search suggestions as a RecyclerView list built on FooterRecyclerAdapter. The
 * overrides supply the row layout item_associated and the AssociatedViewHolder type. bindItemView
 * fills each row's title from the record's suggestion text and sends taps, by position, to the
 * listener held by the base adapter.
 */
package com.drarovan.musicbible.module.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.module.model.AssociatedRecordM;

public class AssociatedListAdapter extends FooterRecyclerAdapter<AssociatedRecordM> {

    public AssociatedListAdapter(Context context) {
        super(context, false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_associated;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new AssociatedViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        AssociatedViewHolder vh = (AssociatedViewHolder) holder;
        AssociatedRecordM record = getItem(position);
        vh.mTvAssociatedTitle.setText(record.getSuggestion());
        // The handler keeps the position passed in at bind time. listener is read on each click,
        // so a listener set after binding still receives taps. While it is null, taps do nothing.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    class AssociatedViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.tv_associated_title)
        TextView mTvAssociatedTitle;

        public AssociatedViewHolder(View itemView) {
            super(itemView);
        }

    }
}

/*
 * Adapter for record tiles on the home screen. Each tile is a square cover with a title beneath,
 * four columns on tablets and three on phones. bindItemView computes the cover side from the
 * stored screen width and adds a larger bottom gap under the first row only. It loads the cover
 * with Glide and sends taps on both the item and its ripple layout to the same listener.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.bumptech.glide.Glide;

public class HomeRecordAdapter extends FooterRecyclerAdapter<RecordM> {

    /**
     * Set once in the constructor, so the column math uses the width at that moment.
     */
    private int screenWidth;

    public HomeRecordAdapter(Context context) {
        super(context);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_record;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new RecordViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        RecordM recordM = getItem(position);

        // four columns on tablets, three otherwise; the first row gets extra bottom space
        int coverWidth;
        // Tablet example: with screenWidth 1600 and dp2px(88) equal to 176, coverWidth = (1600 -
        // 176) / 4 = 356.
        if (ScreenUtils.isTablet(AppData.getContext())) {
            coverWidth = (screenWidth - ScreenUtils.dp2px(8 * 11)) / 4;
            // Positions 0–3 form the first tablet row and get dp2px(25) below them. Later rows
            // keep only the dp2px(8) side padding.
            if (position < 4) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(8), 0,
                        ScreenUtils.dp2px(8), ScreenUtils.dp2px(25));
            } else {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(8), 0,
                        ScreenUtils.dp2px(8), 0);
            }
        } else {
            // Phone example: with screenWidth 1080 and dp2px(20) equal to 40, coverWidth = (1080 -
            // 40) / 3 = 346.
            coverWidth = (screenWidth - ScreenUtils.dp2px(20)) / 3;
            // Positions 0–2 are the first phone row and get the dp2px(25) bottom gap. The 2.5 dp
            // side padding is the same on every row.
            if (position < 3) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(2.5f), 0,
                        ScreenUtils.dp2px(2.5f), ScreenUtils.dp2px(25));
            } else {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(2.5f), 0,
                        ScreenUtils.dp2px(2.5f), 0);
            }
        }
        // Height and width both get coverWidth, so the cover is always square.
        ViewUtils.setHeight(viewHolder.mIvCover, coverWidth);
        ViewUtils.setWidth(viewHolder.mIvCover, coverWidth);

        // Only null is checked here. A null URL gives Glide an empty string and shows the default
        // record image.
        String coverUrl = recordM.getCover_url() != null ?
                UrlBuilder.resolveImageUrl(recordM.getCover_url(), "diskCover") : "";
        Glide.with(mContext).load(coverUrl)
                .crossFade()
                .placeholder(R.drawable.img_record_default)
                .error(R.drawable.img_record_default)
                .centerCrop()
                .into(viewHolder.mIvCover);

        // Shows the title_cn field under the cover.
        viewHolder.mTvTitle.setText(recordM.getTitle_cn());

        // Both the item view and the ripple layout call onItemClicked with the same position. A
        // tap inside the ripple layout is taken by its own listener, and the item listener covers
        // the rest of the tile.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClicked(position);
            }
        });

        viewHolder.mRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClicked(position);
            }
        });
    }

    /**
     * All three fields are assigned by the matching binding class from ripple_layout, iv_cover and
     * tv_title.
     */
    class RecordViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.ripple_layout)
        MaterialRippleLayout mRippleLayout;

        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        public RecordViewHolder(View itemView) {
            super(itemView);
        }
    }

}

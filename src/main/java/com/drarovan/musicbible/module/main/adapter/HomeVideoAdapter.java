/*
 * Adapter for video tiles on the home screen, three columns on tablets and two on phones. Each
 * tile holds a cover 0.6 times as tall as it is wide, with a title. bindItemView derives the width
 * from the screen width stored at construction and sets spacing by position. It loads the cover
 * with Glide and routes taps on the item and its ripple layout to the shared listener.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.drarovan.musicbible.module.model.VideoM;
import com.bumptech.glide.Glide;

public class HomeVideoAdapter extends FooterRecyclerAdapter<VideoM> {

    /**
     * Read once in the constructor, and every tile width below derives from it.
     */
    private int screenWidth;

    public HomeVideoAdapter(Context context) {
        super(context, false);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_video_home;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new VideoViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        VideoM videoM = getItem(position);
        VideoViewHolder viewHolder = (VideoViewHolder) holder;

        // three columns on tablets, two otherwise
        int itemWidth;
        // Tablet example: with screenWidth 1600 and dp2px(60) equal to 120, itemWidth = (1600 -
        // 120) / 3 = 493.
        if (ScreenUtils.isTablet(AppData.getContext())) {
            itemWidth = (screenWidth - ScreenUtils.dp2px(60)) / 3;
            // On tablets the first row of three has no vertical padding. Every later row gets
            // dp2px(25) above it, so the gap sits on top here, unlike the bottom gap on phones.
            if (position < 3) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(5), 0,
                        ScreenUtils.dp2px(5), 0);
            } else {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(25),
                        ScreenUtils.dp2px(5), 0);
            }
        } else {
            // Phone example: with screenWidth 1080 and dp2px(15) equal to 30, itemWidth = (1080 -
            // 30) / 2 = 525.
            itemWidth = (screenWidth - ScreenUtils.dp2px(15)) / 2;
            // Positions 0–1 are the first phone row and get dp2px(25) below. Later rows keep only
            // the 2.5 dp sides.
            if (position < 2) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(2.5f), 0,
                        ScreenUtils.dp2px(2.5f), ScreenUtils.dp2px(25));
            } else {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(2.5f), 0, ScreenUtils.dp2px(2.5f), 0);
            }
        }

        ViewUtils.setWidth(viewHolder.mIvVideoCover, itemWidth);
        // The height truncates to an int. For example, 525 * 0.6 = 315.0 gives 315, and 493 * 0.6
        // = 295.8 gives 295.
        ViewUtils.setHeight(viewHolder.mIvVideoCover, (int) (itemWidth * 0.6));

        viewHolder.mTvVideoTitle.setText(videoM.getTitle());

        // TextUtils.isEmpty treats both null and "" as missing. Either case gives Glide an empty
        // string instead of a resolved URL.
        String videoCoverUrl = !TextUtils.isEmpty(videoM.getCover_url()) ?
                UrlBuilder.resolveImageUrl(videoM.getCover_url(), "origin") : "";

        // Only a placeholder is configured, and centerCrop fills the sized box by cropping.
        Glide.with(mContext).load(videoCoverUrl)
                .placeholder(R.drawable.img_video_default_1080)
                .centerCrop()
                .into(viewHolder.mIvVideoCover);

        // The item view and the ripple layout each get a listener that reports the same position,
        // so a tap anywhere on the tile reaches onItemClicked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

        viewHolder.mRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

    }

    /**
     * The three fields are assigned by the matching binding class from ripple_layout,
     * iv_video_cover and tv_video_title.
     */
    class VideoViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.ripple_layout)
        MaterialRippleLayout mRippleLayout;

        @BindView(R.id.iv_video_cover)
        ImageView mIvVideoCover;

        @BindView(R.id.tv_video_title)
        TextView mTvVideoTitle;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Grid adapter that shows record covers as equal squares, four to a row. The parent adapter
 * supplies rows by position, uses getItemLayoutId to inflate each item and createItemViewHolder to
 * wrap it, then calls bindItemView. bindItemView sizes the cover from the screen width, loads it
 * with Glide and sends taps on the item to the shared listener by position.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.bumptech.glide.Glide;

public class CategoryRecordAdapter extends FooterRecyclerAdapter<RecordM> {

    /**
     * Read once in the constructor and never updated, so every later size is computed from the
     * width at construction time.
     */
    private int screenWidth;

    public CategoryRecordAdapter(Context context) {
        super(context, false);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_record_grid;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new CategoryRecordViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        CategoryRecordViewHolder viewHolder = (CategoryRecordViewHolder) holder;
        RecordM record = getItem(position);

        // Each item gets dp2px(3) on both sides. These are the two sides counted in the dp2px(6)
        // per item below.
        viewHolder.itemView.setPadding(ScreenUtils.dp2px(3), 0, ScreenUtils.dp2px(3), 0);

        // four square covers per row, after the outer margin and the item paddings
        int itemSize = (screenWidth - ScreenUtils.dp2px(20) - ScreenUtils.dp2px(6) * 4) / 4;
        // Width and height both get itemSize, which keeps the cover square. For example, if
        // screenWidth is 1080, dp2px(20) is 40 and dp2px(6) is 12, then itemSize = (1080 - 40 -
        // 48) / 4 = 248.
        ViewUtils.setWidth(viewHolder.mImageView, itemSize);
        ViewUtils.setHeight(viewHolder.mImageView, itemSize);

        // A null cover_url skips UrlBuilder and hands Glide an empty string, which leaves the
        // default record drawable configured below as the only image to show.
        String coverUrl = record.getCover_url() != null ?
                UrlBuilder.resolveImageUrl(record.getCover_url(), "diskCover") : "";
        // asBitmap with dontAnimate shows the cover without a transition. Placeholder and error
        // both use the same default record image.
        Glide.with(mContext).load(coverUrl)
                .asBitmap()
                .placeholder(R.drawable.img_record_default)
                .error(R.drawable.img_record_default)
                .dontAnimate()
                .into(viewHolder.mImageView);

        // The listener is replaced on every bind, so a recycled view reports the position of the
        // row it now shows. Taps do nothing while no listener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * mImageView is filled from iv_cover by the matching binding class and is null again after
     * unbind.
     */
    class CategoryRecordViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mImageView;

        public CategoryRecordViewHolder(View itemView) {
            super(itemView);
        }
    }
}

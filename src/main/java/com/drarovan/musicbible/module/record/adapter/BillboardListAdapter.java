/*
 * Shows billboard entries as cover images in a list, sized from the screen width read once at
 * construction. The DefaultFooterAdapter base gets item_billboard from getItemLayoutId, wraps each
 * row in a BillboardViewHolder through createItemViewHolder, and calls bindItemView for each
 * position. Binding sizes the cover, loads it with Glide and forwards row taps to the inherited
 * listener by position.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.bumptech.glide.Glide;

public class BillboardListAdapter extends DefaultFooterAdapter<BillboardM> {

    /**
     * Screen width in pixels, read once from the app context; it is final, so every cover height
     * derives from the width seen at construction.
     */
    private final int screenWidth;

    public BillboardListAdapter(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_billboard;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View view) {
        return new BillboardViewHolder(view);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        BillboardViewHolder billboardViewHolder = (BillboardViewHolder) holder;

        BillboardM data = getItem(position);
        // On tablets the cover is laid out in two columns
        if (ScreenUtils.isTablet(AppData.getContext())) {
            billboardViewHolder.itemView.setPadding(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(5.0F), 0);
            // Example: on a 1600 px wide tablet where 50 dp is 100 px, width = (1600 - 100) / 2 =
            // 750, and the cover height becomes 375.
            int width = (screenWidth  - ScreenUtils.dp2px(50.0F)) / 2;
            ViewUtils.setHeight(billboardViewHolder.mIvCover, (int) (width * 0.5));
        } else {
            // On phones the cover is half the screen width tall, e.g. a 1080 px screen gives 540
            // px.
            ViewUtils.setHeight(billboardViewHolder.mIvCover, (int) (screenWidth * 0.5));
        }

        // An empty or missing cover_url skips resolution, and Glide is handed an empty string.
        String billboardCoverUrl = "";
        if (!TextUtils.isEmpty(data.getCover_url())) {
            billboardCoverUrl = UrlBuilder.resolveImageUrl(data.getCover_url(), "origin");
        }
        Glide.with(mContext)
                .load(billboardCoverUrl)
                .crossFade()
                .placeholder(R.drawable.img_article_default)
                .centerCrop()
                .into(billboardViewHolder.mIvCover);

        // listener comes from the base adapter and may be unset; the tap reports the position
        // captured when this row was bound.
        billboardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * mIvCover is assigned by BillboardListAdapter$BillboardViewHolder_ViewBinding from
     * R.id.iv_cover.
     */
    class BillboardViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        public BillboardViewHolder(View rootView) {
            super(rootView);
        }
    }
}

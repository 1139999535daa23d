/*
 * Binds billboard entries into a two-column grid of wide cover images on top of the shared
 * footer-capable recycler adapter. For each position it pads the item, sizes the cover from the
 * screen width cached at construction, loads the cover through Glide with a default drawable, and
 * forwards taps to the inherited listener with that position.
 */
package com.drarovan.musicbible.module.main.adapter;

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
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.main.home.BillboardM;
import com.bumptech.glide.Glide;

/**
 * DESC logo墙  分类内容adapter之  榜单
 */
public class CategoryBillboardAdapter extends FooterRecyclerAdapter<BillboardM> {

    /**
     * Read once in the constructor from the app context and reused for every bind.
     */
    private int screenWidth;

    public CategoryBillboardAdapter(Context context) {
        super(context, false);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_billboard;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View rootView) {
        return new CategoryBillboardViewHolder(rootView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        CategoryBillboardViewHolder viewHolder = (CategoryBillboardViewHolder) holder;
        BillboardM data = getItem(position);

        //根据屏幕大小以及间距，设定item各控件的大小
        viewHolder.itemView.setPadding(ScreenUtils.dp2px(3), ScreenUtils.dp2px(3), ScreenUtils.dp2px(3), ScreenUtils.dp2px(3));
        // Subtracts 20 dp and two 6 dp gaps, then halves for two columns; on a 1080 px screen
        // where dp2px(20) is 60 and dp2px(6) is 18, that is (1080 - 60 - 36) / 2 = 492 px wide,
        // and the height is half of that, 246 px.
        int singleSize = (screenWidth - ScreenUtils.dp2px(20) - ScreenUtils.dp2px(6) * 2) / 2;
        ViewUtils.setWidth(viewHolder.mImageView, singleSize);
        ViewUtils.setHeight(viewHolder.mImageView, (int) (singleSize * 0.5));

        String url = "";
        // Only a non-empty cover path is resolved, at the origin size; otherwise Glide receives an
        // empty string.
        if (!TextUtils.isEmpty(data.getCover_url())) {
            url = UrlBuilder.resolveImageUrl(data.getCover_url(), "origin");
        }
        Glide.with(mContext)
                .load(url)      //原始尺寸的图片链接
                .asBitmap()
                .placeholder(R.drawable.img_article_default)
                .error(R.drawable.img_article_default)
                .dontAnimate().into(viewHolder.mImageView);

        //item根布局的点击事件监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // Reports the position captured when this item was bound.
                    listener.onItemClicked(position);
                }
            }
        });
    }

    //item的ViewHolder
    class CategoryBillboardViewHolder extends ButterKnifeViewHolder {

        //封面
        @BindView(R.id.iv_cover)
        ImageView mImageView;

        public CategoryBillboardViewHolder(View itemView) {
            super(itemView);
        }
    }
}

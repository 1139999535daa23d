/*
 * Adapter for article cards that shows a wide cover image per item. It uses two columns on tablets
 * and one on phones. For each row the parent adapter supplies, bindItemView picks a column width,
 * sets padding by position and screen type, and gives the cover a height of 0.4 times its width.
 * It then loads the first image of the article with Glide and sends taps to the shared listener.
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
import com.drarovan.musicbible.module.model.main.WeChatArticleM;
import com.bumptech.glide.Glide;

public class HomeArticleAdapter extends FooterRecyclerAdapter<WeChatArticleM> {

    /**
     * Captured once at construction, and all column widths below derive from this value.
     */
    private int screenWidth;

    public HomeArticleAdapter(Context context) {
        super(context);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_wechat_article;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new ArticleViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
        WeChatArticleM item = getItem(position);

        // two columns on tablets, a single full-width column otherwise
        int itemWidth;
        // On a tablet with screenWidth 1600 and dp2px(50) equal to 100, itemWidth = (1600 - 100) /
        // 2 = 750.
        if (ScreenUtils.isTablet(AppData.getContext())) {
            itemWidth = (screenWidth - ScreenUtils.dp2px(50)) / 2;
            // Tablet padding by position: 0–1 get no top, 2–3 get all four sides, and 4 or later
            // get no bottom. Each side is dp2px(5).
            if (position < 2) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5), ScreenUtils.dp2px(5));
            } else if (position >= 2 && position < 4) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(5),
                        ScreenUtils.dp2px(5), ScreenUtils.dp2px(5));
            } else {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(5), ScreenUtils.dp2px(5), 0);
            }
        } else {
            // Phone cards span the screen less dp2px(10). For example, 1080 - 20 = 1060 if
            // dp2px(10) is 20.
            itemWidth = screenWidth - ScreenUtils.dp2px(10);
            // On phones only the first two items get a bottom gap; other items get no padding.
            if (position < 2) {
                viewHolder.itemView.setPadding(0, 0, 0, ScreenUtils.dp2px(5));
            } else {
                viewHolder.itemView.setPadding(0, 0, 0, 0);
            }
        }
        ViewUtils.setWidth(viewHolder.mIvCover, itemWidth);
        // The cast truncates the height. For example, itemWidth 750 gives (int)(300.0) = 300, and
        // 1061 gives (int)(424.4) = 424.
        ViewUtils.setHeight(viewHolder.mIvCover, (int) (itemWidth * 0.4));

        // Only the first image is used. With an empty list, an empty string goes to Glide, so the
        // default article image is what remains.
        String imageUrl = item.getImages().size() > 0 ?
                UrlBuilder.resolveImageUrl(item.getImages().get(0).getUrl(), "origin") : "";

        // crossFade fades the loaded image in, and centerCrop fills the fixed width and height box
        // by cropping rather than stretching.
        Glide.with(mContext).load(imageUrl)
                .crossFade()
                .placeholder(R.drawable.img_article_default)
                .error(R.drawable.img_article_default)
                .centerCrop()
                .into(viewHolder.mIvCover);

        // The listener is set again on each bind with the row's current position and is ignored
        // while none is registered.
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
     * mIvCover is assigned from iv_cover by the matching binding class.
     */
    class ArticleViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        public ArticleViewHolder(View itemView) {
            super(itemView);
        }

    }

}

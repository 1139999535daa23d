/*
 * Binds article items to rows that show only a cover image, sized from the screen width read once
 * in the constructor. Each bind picks tablet or phone padding and width and sets the height to 40%
 * of the width. It loads the first image's resolved URL with a default drawable as both
 * placeholder and error image, and forwards clicks to the inherited item listener by position.
 */
package com.drarovan.musicbible.module.news;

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
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.WeChatArticleM;
import com.bumptech.glide.Glide;

public class ArticleListAdapter extends DefaultFooterAdapter<WeChatArticleM> {
    private int screenWidth;

    public ArticleListAdapter(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_wechat_article;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View view) {
        return new ArticleViewHolder(view);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, int position) {
        final ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
        final WeChatArticleM article = getItem(position);
        int imageWidth;
        if (ScreenUtils.isTablet(AppData.getContext())) {
            articleHolder.itemView.setPadding(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(5.0F), 0);
            // Example at density 2 on a 1600px-wide tablet: dp2px(50) is 100, so each of the two
            // columns gets (1600 - 100) / 2 = 750px, and the height set below is 300px.
            imageWidth = (screenWidth - ScreenUtils.dp2px(50.0F)) / 2;
        } else {
            articleHolder.itemView.setPadding(0, ScreenUtils.dp2px(5.0F), 0, 0);
            // Example at density 3 on a 1080px phone: 1080 - 30 gives an image 1050px wide and
            // 420px tall.
            imageWidth = screenWidth - ScreenUtils.dp2px(10.0F);
        }

        ViewUtils.setWidth(articleHolder.mIvCover, imageWidth);
        ViewUtils.setHeight(articleHolder.mIvCover, (int) (imageWidth * 0.4));

        // Stays empty when the article has no images; otherwise only the first image is used,
        // passed through UrlBuilder with the "origin" argument.
        String coverUrl = "";
        if (article.getImages().size() > 0) {
            coverUrl = article.getImages().get(0).getUrl();
            coverUrl = UrlBuilder.resolveImageUrl(coverUrl, "origin");
        }

        Glide.with(mContext)
                .load(coverUrl)
                .crossFade()
                .placeholder(R.drawable.img_article_default)
                .error(R.drawable.img_article_default)
                .centerCrop()
                .into(articleHolder.mIvCover);

        // A new listener replaces the old one on each bind, so a recycled view always reports the
        // position it was last bound to.
        articleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click forwards the position through the item-click listener.
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

    }


    class ArticleViewHolder extends ButterKnifeViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Binds musician entries into a four-column grid of square avatars. Each bind pads the item
 * horizontally, derives the square size from the screen width cached at construction, loads the
 * avatar through Glide at the diskCover size with a default drawable, and forwards taps to the
 * inherited listener with the bound position.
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
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.bumptech.glide.Glide;

/**
 * DESC logo墙  分类内容adapter之  唱片界音乐家
 */
public class CategoryMusicianAdapter extends FooterRecyclerAdapter<CharacterM> {

    /**
     * Screen width in pixels, taken once from the app context when the adapter is built and used
     * by every bind.
     */
    private int screenWidth;

    public CategoryMusicianAdapter(Context context) {
        super(context, false);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_musician_grid;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View rootView) {
        return new CategoryMusicianViewHolder(rootView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        CategoryMusicianViewHolder viewHolder = (CategoryMusicianViewHolder) holder;
        CharacterM data = getItem(position);

        //根据屏幕大小以及间距，设定item各控件的大小
        viewHolder.itemView.setPadding(ScreenUtils.dp2px(3), 0, ScreenUtils.dp2px(3), 0);
        // Subtracts 20 dp and four 6 dp gaps, then divides by four columns; on a 1080 px screen
        // where dp2px(20) is 60 and dp2px(6) is 18, that is (1080 - 60 - 72) / 4 = 237 px, used
        // for both width and height.
        int singleSize = (screenWidth - ScreenUtils.dp2px(20) - ScreenUtils.dp2px(6) * 4) / 4;
        ViewUtils.setWidth(viewHolder.mImageView, singleSize);
        ViewUtils.setHeight(viewHolder.mImageView, singleSize);

        String url = "";
        // An empty avatar path is not resolved, so Glide is given an empty string instead.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            url = UrlBuilder.resolveImageUrl(data.getAvatar(), "diskCover");
        }
        Glide.with(mContext)
                .load(url)      //diskCover尺寸的图片链接
                .asBitmap()
                .placeholder(R.drawable.img_musician_default)
                .error(R.drawable.img_musician_default)
                .dontAnimate().into(viewHolder.mImageView);

        //item根布局的点击事件监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // The position is the one captured at bind time.
                    listener.onItemClicked(position);
                }
            }
        });
    }

    //item的ViewHolder
    class CategoryMusicianViewHolder extends ButterKnifeViewHolder {

        //封面
        @BindView(R.id.iv_cover)
        ImageView mImageView;

        public CategoryMusicianViewHolder(View itemView) {
            super(itemView);
        }
    }
}

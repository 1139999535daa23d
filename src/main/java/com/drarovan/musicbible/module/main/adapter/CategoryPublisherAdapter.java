/*
 * Binds publisher entries into a four-column grid of circular cover thumbnails. Each bind pads the
 * item horizontally, sizes the square image from the cached screen width, loads the thumbnail-size
 * cover through Glide center-cropped into the circle view with a default drawable, and passes taps
 * to the inherited listener.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.FooterRecyclerAdapter;
import com.drarovan.musicbible.module.model.main.LableM;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * DESC logo墙  分类内容adapter之  出版社
 */
public class CategoryPublisherAdapter extends FooterRecyclerAdapter<LableM> {

    /**
     * Screen width in pixels, taken once from the app context when the adapter is built and used
     * by every bind.
     */
    private int screenWidth;

    public CategoryPublisherAdapter(Context context) {
        super(context, false);
        this.screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_publisher;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View rootView) {
        return new CategoryPublisherViewHolder(rootView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        CategoryPublisherViewHolder viewHolder = (CategoryPublisherViewHolder) holder;
        LableM data = getItem(position);

        //根据屏幕大小以及间距，设定item各控件的大小
        viewHolder.itemView.setPadding(ScreenUtils.dp2px(3), 0, ScreenUtils.dp2px(3), 0);
        // Same four-column arithmetic as the musician grid: on a 1080 px screen where dp2px(20) is
        // 60 and dp2px(6) is 18, (1080 - 60 - 72) / 4 = 237 px for width and height alike.
        int singleSize = (screenWidth - ScreenUtils.dp2px(20) - ScreenUtils.dp2px(6) * 4) / 4;
        ViewUtils.setWidth(viewHolder.mImageView, singleSize);
        ViewUtils.setHeight(viewHolder.mImageView, singleSize);

        String url = "";
        // Only a non-empty cover path is resolved at the thumbnail size; an empty one leaves the
        // url empty.
        if (!TextUtils.isEmpty(data.getCover_url())) {
            url = UrlBuilder.resolveImageUrl(data.getCover_url(), "thumbnail");
        }
        // Unlike the other grids this load keeps Glide's default decoding and adds centerCrop, so
        // the cover fills the square before CircleImageView draws it as a circle.
        Glide.with(mContext)
                .load(url)      //缩略图尺寸的图片链接
                .placeholder(R.drawable.img_record_default_240)
                .error(R.drawable.img_record_default_240)
                .dontAnimate().centerCrop().into(viewHolder.mImageView);

        //item根布局的点击事件监听器
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    //item的ViewHolder
    class CategoryPublisherViewHolder extends ButterKnifeViewHolder {

        //封面
        @BindView(R.id.iv_cover)
        CircleImageView mImageView;

        public CategoryPublisherViewHolder(View itemView) {
            super(itemView);
        }
    }
}

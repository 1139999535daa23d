/*
 * Shows RecordM items as a grid of square cover images. The screen width is read once at
 * construction, and each bind sizes the cover from it, applies 1 dp padding, loads the resolved
 * cover with Glide and forwards taps to the inherited listener by position. item_record_grid and
 * RecordGridViewHolder reach the DefaultFooterAdapter base through its layout and holder hooks.
 */
package com.drarovan.musicbible.module.record.adapter;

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
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.bumptech.glide.Glide;

public class RecordGridAdapter extends DefaultFooterAdapter<RecordM> {
    /**
     * Screen width in pixels, captured once from the app context.
     */
    private final int screenWidth;

    public RecordGridAdapter(Context context) {
        super(context);
        screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_record_grid;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View view) {
        return new RecordGridViewHolder(view);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        final RecordGridViewHolder recordGridViewHolder = (RecordGridViewHolder) holder;
        RecordM recordBean = getItem(position);

        // Square covers, three per row
        int width = ((screenWidth  - ScreenUtils.dp2px(6.0F)) / 3);
        // Example: on a 1080 px screen where 6 dp is 18 px, integer division gives (1080 - 18) / 3
        // = 354, used for both width and height.
        ViewUtils.setWidth(recordGridViewHolder.mIvCover, width);
        ViewUtils.setHeight(recordGridViewHolder.mIvCover, width);
        // 1 dp on every side, set on each bind so recycled views get the same padding.
        recordGridViewHolder.itemView.setPadding(ScreenUtils.dp2px(1.0F), ScreenUtils.dp2px(1.0F), ScreenUtils.dp2px(1.0F), ScreenUtils.dp2px(1.0F));


        String coverUrl = "";
        // Only null is tested, so an empty cover_url is still passed to resolveImageUrl.
        if (recordBean.getCover_url() != null) {
            coverUrl = UrlBuilder.resolveImageUrl(recordBean.getCover_url(), "diskCover");
        }
        Glide.with(mContext)
                .load(coverUrl)
                .crossFade()
                .placeholder(R.drawable.img_record_default_240)
                .error(R.drawable.img_record_default_240)
                .into(recordGridViewHolder.mIvCover);

        // The tap reports the position captured at bind time.
        recordGridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    class RecordGridViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;

        public RecordGridViewHolder(View rootView) {
            super(rootView);
        }
    }
}

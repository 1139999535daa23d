/*
 * Lists LableM items as rows that show either a circle-cropped cover image or, when no cover URL
 * exists, the title_en text. The DefaultFooterAdapter base inflates item_search_publisher, creates
 * a PublisherViewHolder through createItemViewHolder and calls bindItemView with each position.
 * Row taps are forwarded to the inherited listener.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.LableM;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PublisherListAdapter extends DefaultFooterAdapter<LableM> {

    public PublisherListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_search_publisher;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View view) {
        return new PublisherViewHolder(view);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        PublisherViewHolder publisherViewHolder = (PublisherViewHolder) holder;

        LableM labelBean = getItem(position);
        // Set on every bind even when the text ends up hidden, so a recycled row never keeps
        // another item's title.
        publisherViewHolder.mTvTitle.setText(labelBean.getTitle_en());

        String publisherImageUrl = "";
        if (!TextUtils.isEmpty(labelBean.getCover_url())) {
            // Only a non-empty cover_url is resolved; otherwise the URL stays empty and selects
            // the text branch below.
            publisherImageUrl = UrlBuilder.resolveImageUrl(labelBean.getCover_url(), "thumbnail");
        }

        // Without a cover the title text is shown instead
        if (TextUtils.isEmpty(publisherImageUrl)){
            publisherViewHolder.mTvTitle.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cover's space reserved in the layout.
            publisherViewHolder.mIvCover.setVisibility(View.INVISIBLE);
        }else{
            // Both visibilities are set in each branch because holders are recycled between items
            // with and without covers.
            publisherViewHolder.mTvTitle.setVisibility(View.GONE);
            publisherViewHolder.mIvCover.setVisibility(View.VISIBLE);

            Glide.with(mContext)
                    .load(UrlBuilder.resolveImageUrl(publisherImageUrl, "diskCover"))
                    .asBitmap()
                    .transform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .dontAnimate()
                    .into(publisherViewHolder.mIvCover);

        }

        // The tap reports the position captured at bind time.
        publisherViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * Fields are assigned by PublisherListAdapter$PublisherViewHolder_ViewBinding.
     */
    class PublisherViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_publisher_cover)
        CircleImageView mIvCover;
        @BindView(R.id.tv_publisher_title)
        TextView mTvTitle;

        public PublisherViewHolder(View rootView) {
            super(rootView);
        }
    }
}

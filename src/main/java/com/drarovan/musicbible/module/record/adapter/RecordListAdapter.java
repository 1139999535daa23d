/*
 * Lists RecordM items as rows with a cover, two trimmed titles and a serial-number line. The
 * DefaultFooterAdapter base inflates item_record_list, creates a RecordListViewHolder through
 * createItemViewHolder and calls bindItemView per position. Binding loads the resolved cover with
 * Glide, sets the texts and forwards taps to the inherited listener.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.bumptech.glide.Glide;

public class RecordListAdapter extends DefaultFooterAdapter<RecordM> {

    public RecordListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_record_list;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View view) {
        return new RecordListViewHolder(view);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, final int position) {
        final RecordListViewHolder recordListViewHolder = (RecordListViewHolder) holder;
        RecordM recordBean = getItem(position);

        String coverUrl = "";
        // A null cover_url leaves an empty string for Glide; any other value, even an empty one,
        // goes through resolveImageUrl with "diskCover".
        if (recordBean.getCover_url() != null) {
            coverUrl = UrlBuilder.resolveImageUrl(recordBean.getCover_url(), "diskCover");
        }
        Glide.with(mContext)
                .load(coverUrl)
                .crossFade()
                .placeholder(R.drawable.img_record_default_240)
                .error(R.drawable.img_record_default_240)
                .into(recordListViewHolder.mIvCover);

        // Both titles must be non-null because toString() is called on them, and surrounding
        // whitespace is trimmed before display.
        recordListViewHolder.mTvTitle.setText(recordBean.getTitle_cn().toString().trim());
        recordListViewHolder.mTvSubtitle.setText(recordBean.getTitle_en().toString().trim());

        // A fixed label is put before the serial number; a null serial number appears as the text
        // "null" through string concatenation.
        recordListViewHolder.mTvThirdtitle.setText("编号："+recordBean.getSerial_number());

        recordListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });
    }

    /**
     * Fields are assigned by RecordListAdapter$RecordListViewHolder_ViewBinding.
     */
    class RecordListViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubtitle;
        @BindView(R.id.tv_thirdtitle)
        TextView mTvThirdtitle;

        public RecordListViewHolder(View rootView) {
            super(rootView);
        }
    }
}

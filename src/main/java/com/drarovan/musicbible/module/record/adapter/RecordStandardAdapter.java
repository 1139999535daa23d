/*
 * Lists RecordM items on the HeaderFooterAdapter base as rows with a cover, trimmed titles and a
 * serial-number line, the same texts RecordListAdapter shows, but with views found by id in the
 * holder rather than through a binding class. Each bind loads the cover with Glide, fills the
 * texts, hooks the holder's root view to the inherited listener and hides the audio indicator. The
 * class carries @Deprecated.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.base.HeaderFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.base.holder.BaseViewHolder;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.bumptech.glide.Glide;

@Deprecated
public class RecordStandardAdapter extends HeaderFooterAdapter<RecordM> {

    public RecordStandardAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view) {
        return new RecordStandardViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_record_standard;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, final int position) {
        RecordStandardViewHolder recordStandardViewHolder = (RecordStandardViewHolder) holder;

        RecordM recordBean = getItem(position);

        String coverUrl = "";
        // A null cover_url skips resolution and leaves an empty string; a non-null value is
        // resolved with "diskCover".
        if (recordBean.getCover_url() != null) {
            coverUrl = UrlBuilder.resolveImageUrl(recordBean.getCover_url(), "diskCover");
        }
        Glide.with(mContext)
                .load(coverUrl)
                .crossFade()
                .placeholder(R.drawable.img_record_default)
                .into(recordStandardViewHolder.mIvCover);

        // Titles must be non-null since toString() is called on them, and both are trimmed.
        recordStandardViewHolder.tv_title.setText(recordBean.getTitle_cn().toString().trim());
        recordStandardViewHolder.mTvSubtitle.setText(recordBean.getTitle_en().toString().trim());

        recordStandardViewHolder.mTvThirdtitle.setText("编号："+recordBean.getSerial_number());

        // The click goes on the holder's rootView and reports the position captured at bind time.
        recordStandardViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

        // Hidden on every bind, so no row shows the audio indicator whatever the record holds.
        ViewUtils.hideViews(recordStandardViewHolder.mIvAudioExist);

    }

    /**
     * Static holder that finds its five views by id once at construction, so binding does no
     * lookups.
     */
    public static class RecordStandardViewHolder extends BaseViewHolder {

        ImageView mIvCover;
        TextView tv_title;
        TextView mTvSubtitle;
        TextView mTvThirdtitle;

        ImageView mIvAudioExist;

        public RecordStandardViewHolder(View rootView) {
            super(rootView);
            mIvCover = findViewById(R.id.iv_cover);
            tv_title = findViewById(R.id.tv_title);
            mTvSubtitle = findViewById(R.id.tv_subtitle);
            mTvThirdtitle = findViewById(R.id.tv_thirdtitle);
            mIvAudioExist = findViewById(R.id.iv_audio_exist);

        }
    }
}

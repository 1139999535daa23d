/*
 * Binds RecordM search results into rows with a cover image, Chinese and English titles
 * highlighted by the current keyword, and a serial-number line. setKeyword stores the term that
 * bindHolder passes to SpanUtils. It must be set before rows bind for the highlights to match the
 * search.
 */
package com.drarovan.musicbible.common.widget.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.SpanUtils;
import com.drarovan.musicbible.common.widget.holder.HolderAdapter;
import com.drarovan.musicbible.common.widget.holder.ViewHolder;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.bumptech.glide.Glide;

/**
 * 唱片表搜索适配器
 */
public class RecordSearchAdapter extends HolderAdapter<RecordM> {

    public String keyword;

    public RecordSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new RecordSearchViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_record_search;
    }

    @Override
    protected void bindHolder(ViewHolder baseHolder, int position) {
        RecordSearchViewHolder holder = (RecordSearchViewHolder) baseHolder;
        RecordM model = getItem(position);
        // Only a null cover path skips UrlBuilder; an empty one is still resolved, unlike
        // CharacterAdapter's isEmpty check.
        String url = "";
        if (model.getCover_url() != null) {
            url = UrlBuilder.resolveImageUrl(model.getCover_url(), "diskCover");
        }
        // Cross-fades the cover in over the default record image, without cropping.
        Glide
                .with(mContext)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.img_record_default)
                .into(holder.coverView);
        SpanUtils.setHighlightText(model.getTitle_cn(), keyword, holder.tv_title);
        SpanUtils.setHighlightText(model.getTitle_en(), keyword, holder.subtitleView);
        // Unlike the titles, the serial-number line is never highlighted.
        holder.thirdTitleView.setText("编号：" + model.getSerial_number());
    }

    public static class RecordSearchViewHolder extends ViewHolder {

        ImageView coverView = findViewById(R.id.iv_cover);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView subtitleView = findViewById(R.id.tv_subtitle);
        TextView thirdTitleView = findViewById(R.id.tv_thirdtitle);

        public RecordSearchViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The public field and this setter write the same keyword; later binds read whichever value
     * was set last.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

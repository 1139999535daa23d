/*
 * Binds CharacterM search results into rows with a round avatar, the Chinese name and the English
 * name, highlighting the current keyword in both names. The keyword is read at bind time, so
 * setKeyword affects only rows bound after it. Empty names set the text to "" rather than leaving
 * the view untouched, so the view never keeps text from an earlier bind.
 */
package com.drarovan.musicbible.common.widget.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.SpanUtils;
import com.drarovan.musicbible.common.widget.holder.HolderAdapter;
import com.drarovan.musicbible.common.widget.holder.ViewHolder;
import com.drarovan.musicbible.module.model.main.CharacterM;
import com.bumptech.glide.Glide;

/**
 * 角色表适配器
 */
public class CharacterAdapter extends HolderAdapter<CharacterM> {

    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CharacterAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new CharacterAdapter.CharacterViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_character;
    }

    @Override
    protected void bindHolder(ViewHolder baseHolder, int position) {
        CharacterAdapter.CharacterViewHolder holder = (CharacterAdapter.CharacterViewHolder) baseHolder;
        CharacterM model = getItem(position);
        // Stays empty when there is no avatar, so UrlBuilder is only called with a non-empty path.
        String url = "";
        if (!TextUtils.isEmpty(model.getAvatar())) {
            url = UrlBuilder.resolveImageUrl(model.getAvatar(), "diskCover");
        }
        // The image is decoded as a bitmap and cropped to a circle with Glide's shared bitmap
        // pool, with the default avatar as placeholder.
        Glide
                .with(mContext).load(url).asBitmap()
                .placeholder(R.drawable.ic_signup_avatar_n)
                .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(mContext).getBitmapPool())).into(holder.coverView);
        if (!TextUtils.isEmpty(model.getName_cn())) {
            SpanUtils.setHighlightText(model.getName_cn(), keyword, holder.tv_title);
        } else {
            holder.tv_title.setText("");
        }
        // Only the last English name decides whether a subtitle appears; first and last names are
        // joined with no separator, so "Ann" and "Lee" give "AnnLee".
        if (!TextUtils.isEmpty(model.getLast_name_en())) {
            SpanUtils.setHighlightText(model.getFirst_name_en() + model.getLast_name_en(), keyword, holder.subtitleView);
        } else {
            holder.subtitleView.setText("");
        }
    }

    public static class CharacterViewHolder extends ViewHolder {

        View rippleView = findViewById(R.id.ripple);
        ImageView coverView = findViewById(R.id.iv_cover);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView subtitleView = findViewById(R.id.tv_subtitle);

        public CharacterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

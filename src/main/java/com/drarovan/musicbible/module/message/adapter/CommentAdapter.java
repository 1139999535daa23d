/*
 * Binds comment rows, each with the author's round avatar, nickname, text and relative time, plus
 * a quoted block when the comment replies to another. bindItemView takes the item at the position
 * and loads the avatar through Glide. It then fills the text views in one of two layouts, chosen
 * by whether replied_on is set. A tap on a row reports its position to the inherited listener.
 */
package com.drarovan.musicbible.module.message.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.widget.recyclerview.base.HeaderFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.base.holder.BaseViewHolder;
import com.drarovan.musicbible.module.model.main.CommentM;
import com.bumptech.glide.Glide;

public class CommentAdapter extends HeaderFooterAdapter<CommentM> {
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View itemView) {
        return new CommentViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_comment;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, final int position) {
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final CommentM data = getItem(position);
        // The avatar URL is resolved at the thumbnail size and cropped to a circle, and the
        // default account image shows while it loads.
        if (data.getCreator() != null) {
            Glide.with(mContext).load(
                    UrlBuilder.resolveImageUrl(data.getCreator().getAvatar(), "thumbnail")
            )
                    .asBitmap()
                    .placeholder(R.drawable.img_account_default)
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .into(viewHolder.avatarImg);
        } else {
            // A recycled row shows no avatar or name of the comment it showed before.
            Glide.clear(viewHolder.avatarImg);
            viewHolder.tv_title.setText(null);
        }
        // A plain comment hides the replied block, which a recycled row may have left visible.
        if (data.getReplied_on() == null) {
            if (data.getCreator() != null) {
                viewHolder.tv_title.setText(data.getCreator().getNickname());
            }
            viewHolder.contentTv.setText(data.getContent());
            viewHolder.timeTv.setText(DateUtils.getRelativeTime(data.getCreate_timestamp()));
            viewHolder.repliedLayout.setVisibility(View.GONE);
        } else {
            // repliedTo stays empty when the replied-to comment has no creator, so no mention
            // prefix is built.
            CommentM.RepliedOnBean repliedOn = data.getReplied_on();
            String repliedTo = "";
            if (repliedOn.getCreatorX() != null) {
                repliedTo = repliedOn.getCreatorX().getNickname();
            }
            if (data.getCreator() != null) {
                viewHolder.tv_title.setText(data.getCreator().getNickname());
            }

            if (!TextUtils.isEmpty(repliedTo)) {
                repliedTo = String.format("@%s: ", repliedTo);
            }


            // "回复" is two characters, so the colored span starts at 2 and covers the "@name: "
            // prefix. For nickname "Li" the prefix "@Li: " has length 5 and the span is 2 to 7.
            // With no prefix it is 2 to 2 and colors nothing.
            SpannableString spanString = StringUtils.createColorSpan("回复" + repliedTo + data.getContent(), 2, repliedTo.length() + 2,
                    mContext.getResources().getColor(R.color.color_browndark));
            viewHolder.contentTv.setText(spanString);

            // The quoted block starts with the same prefix, so its span runs from 0 to the prefix
            // length.
            SpannableString spanString1 = StringUtils.createColorSpan(repliedTo + repliedOn.getContentX(), 0, repliedTo.length(),
                    mContext.getResources().getColor(R.color.color_browndark));
            viewHolder.repliedLayout.setVisibility(View.VISIBLE);

            viewHolder.repliedContentTv.setText(spanString1);
            viewHolder.timeTv.setText(DateUtils.getRelativeTime(data.getCreate_timestamp()));
        }
        // The listener captures the bound position, so it reports the index the row had when it
        // was last bound.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position);
            }
        });
    }


    /**
     * Looks up the row's views by id once, when the holder is created, so binding does no view
     * search.
     */
    public class CommentViewHolder extends BaseViewHolder {
        ImageView avatarImg;
        TextView tv_title, contentTv, timeTv;
        View repliedLayout;
        TextView repliedContentTv;

        public CommentViewHolder(View itemView) {
            super(itemView);

            avatarImg = findViewById(R.id.iv_cover);
            tv_title = findViewById(R.id.tv_title);
            contentTv = findViewById(R.id.tv_subtitle);
            timeTv = findViewById(R.id.tv_time);
            repliedLayout = findViewById(R.id.layout_replied);
            repliedContentTv = findViewById(R.id.tv_replied_content);
        }
    }
}

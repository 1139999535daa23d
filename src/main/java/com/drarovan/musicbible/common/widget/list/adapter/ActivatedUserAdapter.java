/*
 * Binds UserM items into ranked list rows showing a one-based index, an avatar and the nickname.
 * The base HolderAdapter inflates getLayoutRes, wraps each row with createHolder and hands it to
 * bindHolder. The cast in bindHolder relies on createHolder returning this adapter's holder type.
 */
package com.drarovan.musicbible.common.widget.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.widget.holder.HolderAdapter;
import com.drarovan.musicbible.common.widget.holder.ViewHolder;
import com.drarovan.musicbible.module.model.main.UserM;
import com.bumptech.glide.Glide;

public class ActivatedUserAdapter extends HolderAdapter<UserM> {

    /**
     * circle avatar
     */
    private boolean circleAvatar = false;

    public ActivatedUserAdapter(Context context) {
        super(context);
    }

    /**
     * circle avatar
     */
    public void setCircleAvatar(boolean circleAvatar) {
        this.circleAvatar = circleAvatar;
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new ActivatedUserViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_activiteduser;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        ActivatedUserViewHolder userHolder = (ActivatedUserViewHolder) holder;
        final UserM user = getItem(position);
        // Position is zero-based, so row 0 shows "1" and row 9 shows "10".
        userHolder.indexView.setText((position + 1) + "");
        String url = UrlBuilder.resolveImageUrl(user.getAvatar(), "thumbnail");
        // Circle mode decodes the image as a bitmap and crops it round using Glide's shared bitmap
        // pool; otherwise the image cross-fades in uncropped.
        if (circleAvatar) {
            Glide
                    .with(mContext).load(url).asBitmap()
                    .placeholder(R.drawable.ic_signup_avatar_n)
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(mContext).getBitmapPool())).into(userHolder.coverView);
        } else {
            Glide
                    .with(mContext)
                    .load(url)
                    .crossFade()
                    .placeholder(R.drawable.ic_signup_avatar_n)
                    .into(userHolder.coverView);
        }
        userHolder.tv_title.setText(user.getNickname());
    }

    public static class ActivatedUserViewHolder extends ViewHolder {

        TextView indexView = findViewById(R.id.tv_index);
        ImageView coverView = findViewById(R.id.iv_cover);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView subtitleView = findViewById(R.id.tv_subtitle);

        public ActivatedUserViewHolder(View itemView) {
            super(itemView);
        }
    }
}

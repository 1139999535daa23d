/*
 * Binds UserM items into rows that show only a circle-cropped avatar and the nickname, with no
 * keyword highlighting or index. The class is marked deprecated. The base HolderAdapter inflates
 * getLayoutRes, passes the view to createHolder and then calls bindHolder, whose cast relies on
 * createHolder's holder type.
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

@Deprecated
public class NormalUserAdapter extends HolderAdapter<UserM> {

    public NormalUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new NormalUserViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_normalduser;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        NormalUserViewHolder userHolder = (NormalUserViewHolder) holder;
        final UserM user = getItem(position);
        // The avatar path is resolved through UrlBuilder under the "thumbnail" name before
        // loading.
        String url = UrlBuilder.resolveImageUrl(user.getAvatar(), "thumbnail");
        // Every avatar is decoded as a bitmap and cropped round using Glide's shared bitmap pool,
        // showing the default avatar until it loads.
        Glide
                .with(mContext)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.ic_signup_avatar_n)
                .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                .into(userHolder.coverView);
        userHolder.tv_title.setText(user.getNickname());
    }

    public static class NormalUserViewHolder extends ViewHolder {

        ImageView coverView = findViewById(R.id.iv_cover);
        TextView tv_title = findViewById(R.id.tv_title);

        public NormalUserViewHolder(View itemView) {
            super(itemView);
        }
    }
}

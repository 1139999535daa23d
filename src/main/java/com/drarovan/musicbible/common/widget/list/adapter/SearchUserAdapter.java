/*
 * Binds UserM search results into rows with a cross-faded avatar and a nickname in which the
 * search keyword is highlighted. The class is marked deprecated. The keyword lives in a private
 * field that only setKeyword changes, and bindHolder reads it for each row. Rows bound before a
 * new keyword keep the old highlight.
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
import com.drarovan.musicbible.module.model.main.UserM;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;

/**
 * 搜索客户页适配器
 */
@Deprecated
public class SearchUserAdapter extends HolderAdapter<UserM> {

    private String keyword;

    public SearchUserAdapter(Context context) {
        super(context);

    }

    @Override
    protected ViewHolder createHolder(View itemView) {
        return new SearchUserViewHolder(itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.list_item_activiteduser_search;
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        SearchUserViewHolder userHolder = (SearchUserViewHolder) holder;
        final UserM user = getItem(position);
        // The avatar path is resolved through UrlBuilder under the "thumbnail" name; unlike
        // NormalUserAdapter, the image is not cropped round.
        String url = UrlBuilder.resolveImageUrl(user.getAvatar(), "thumbnail");
        Glide
                .with(mContext)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.ic_signup_avatar_n)
                .into(userHolder.coverView);
        // SpanUtils receives the nickname, the keyword and the target view, and does the
        // highlighting itself.
        SpanUtils.setHighlightText(user.getNickname(),keyword,userHolder.tv_title);
    }

    /**
     * 设置关键词 设置字符特殊处理
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public static class SearchUserViewHolder extends ViewHolder {

        ImageView coverView = findViewById(R.id.iv_cover);
        TextView tv_title = findViewById(R.id.tv_title);
        RoundTextView careButton = findViewById(R.id.btn_care);

        public SearchUserViewHolder(View itemView) {
            super(itemView);
        }
    }
}

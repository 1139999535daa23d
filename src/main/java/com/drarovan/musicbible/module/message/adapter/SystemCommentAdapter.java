/*
 * Lists comments left on the user's records, each with the commenter's avatar, a "commented on
 * your record" line, the record cover, relative time and an unread dot. bindItemView fills the row
 * from the CommentM and wires three taps to an OnCommentActionListener given through setListener.
 * A row tap marks the comment read locally before the listener reports it. Without a listener,
 * taps do nothing and the row stays unread.
 */
package com.drarovan.musicbible.module.message.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.module.model.main.CommentM;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 评论列表
 */
public class SystemCommentAdapter extends DefaultFooterAdapter<CommentM> {

    /**
     * Set from outside with setListener and may be null, and every tap handler checks for that.
     */
    private OnCommentActionListener listener;

    public SystemCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_system_comment;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new SystemCommentViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, int position) {
        final CommentM comment = getItem(position);
        // A null item returns before any view of the row is updated.
        if (null == comment) {
            return;
        }
        final SystemCommentViewHolder viewHolder = (SystemCommentViewHolder) holder;

        if (null != comment.getCreator()) {
            // An empty avatar is passed to Glide as an empty string instead of being resolved to a
            // cover-size URL.
            String imageUrl = !TextUtils.isEmpty(comment.getCreator().getAvatar()) ?
                    UrlBuilder.resolveImageUrl(comment.getCreator().getAvatar(), "diskCover") : "";
            Glide.with(mContext).load(imageUrl).asBitmap().placeholder(R.drawable.img_musician_default)
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(mContext).getBitmapPool())).dontAnimate().into(viewHolder.mAvatarImg);

            String username = comment.getCreator().getNickname();
            // An empty nickname falls back to "音乐圣经", so the line still has a name to color.
            if (TextUtils.isEmpty(username)) {
                username = "音乐圣经";
            }
            String content = username + "评论了你的唱片";
            // The span covers only the name. For nickname "Li", the text "Li评论了你的唱片" is colored
            // from 0 to 2.
            SpannableString spanString = StringUtils.createColorSpan(content, 0, username.length(),
                    mContext.getResources().getColor(R.color.color_browndark));
            viewHolder.mContentTv.setText(spanString);
        }
        // Without a record or cover URL, the cover view drops the image of the row's last bind.
        if (null != comment.getRecord() && !TextUtils.isEmpty(comment.getRecord().getCover_url())) {
            String imageUrl = UrlBuilder.resolveImageUrl(comment.getRecord().getCover_url(), "diskCover");
            Glide.with(mContext).load(imageUrl).crossFade()
                    .placeholder(R.drawable.img_record_default).centerCrop().into(viewHolder.mCommentCoverImg);
        } else {
            Glide.clear(viewHolder.mCommentCoverImg);
        }

        viewHolder.mDateTimeTv.setText(DateUtils.getRelativeTime(comment.getCreate_timestamp()));

        // INVISIBLE keeps the dot's space in the layout for read comments.
        viewHolder.mRedDotView.setVisibility(comment.isReaded() ? View.INVISIBLE : View.VISIBLE);

        viewHolder.mAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener && null != comment.getCreator()) {
                    listener.onAvatarClick(comment.getCreator().getId());
                }
            }
        });
        viewHolder.mCommentCoverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCoverClick(comment.getRecord_id());
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The dot is hidden and the model is flagged read before the listener runs, so
                    // a later rebind also shows the comment as read.
                    viewHolder.mRedDotView.setVisibility(View.GONE);
                    comment.setReaded(true);
                    listener.onReadClick(comment.getId(), comment.getRecord_id());
                }
            }
        });
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    class SystemCommentViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.red_dot_view) ImageView mRedDotView;
        @BindView(R.id.avatar_img) CircleImageView mAvatarImg;
        @BindView(R.id.comment_content_tv) TextView mContentTv;
        @BindView(R.id.date_time_tv) TextView mDateTimeTv;
        @BindView(R.id.comment_cover_img) ImageView mCommentCoverImg;

        public SystemCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the three row taps: the row with its comment and record ids, the avatar with the
     * creator's id, and the cover with the record id.
     */
    public interface OnCommentActionListener {

        void onReadClick(int commentId, int recordId);

        void onAvatarClick(int userId);

        void onCoverClick(int recordId);
    }
}

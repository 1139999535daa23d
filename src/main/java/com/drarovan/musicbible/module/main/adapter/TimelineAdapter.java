/*
 * Fills the cards of a timeline list from TimeLineM entries and reports taps on a card or on its
 * publisher row to one listener. bindItemView first sizes each card as a square, then either fills
 * cover, titles, creator avatar, name and relative time or blanks all of them, depending on
 * whether the entry has a record. The screen width is read once in the constructor and reused for
 * every bind. TimelineViewHolder holds the views that the matching binding class looks up.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.main.TimeLineM;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class TimelineAdapter extends DefaultFooterAdapter<TimeLineM> {

    /**
     * Screen width in pixels, read once at construction and not refreshed afterwards.
     */
    private int screenWidth;
    /**
     * May stay null; both click handlers check it before use, so taps do nothing until
     * setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public TimelineAdapter(Context context) {
        super(context, false);
        this.screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_timeline;
    }

    @Override
    protected ButterKnifeViewHolder createItemViewHolder(View itemView) {
        return new TimelineViewHolder(itemView);
    }

    @Override
    protected void bindItemView(ButterKnifeViewHolder holder, int position) {
        final TimelineViewHolder viewHolder = (TimelineViewHolder) holder;
        final TimeLineM timeLine = getItem(position);

        // On tablets, items at even and odd positions get mirrored padding, 10 dp on the outer
        // side and 5 dp on the inner side, and the square side is half of what is left after the
        // 30 dp those four paddings add up to. Example: a 1200 px screen where 30 dp is 60 px
        // gives squares of (1200 - 60) / 2 = 570 px. Phones use a square as wide as the screen.
        if (ScreenUtils.isTablet(AppData.getContext())) {
            if (position % 2 == 0) {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(10),
                        ScreenUtils.dp2px(10), ScreenUtils.dp2px(5), 0);
            } else {
                viewHolder.itemView.setPadding(ScreenUtils.dp2px(5),
                        ScreenUtils.dp2px(10), ScreenUtils.dp2px(10), 0);
            }
            int width = (screenWidth - ScreenUtils.dp2px(30)) / 2;
            ViewUtils.setHeight(viewHolder.mRelaContainer, width);
            ViewUtils.setWidth(viewHolder.mRelaContainer, width);
        } else {
            ViewUtils.setHeight(viewHolder.mRelaContainer, screenWidth);
            ViewUtils.setWidth(viewHolder.mRelaContainer, screenWidth);
        }

        // Entries with no record get an empty card with no click listeners (see the else branch),
        // so a recycled view shows nothing of the entry it was last bound to.
        if (timeLine.getRecord() != null) {

            // The listener is set again on every bind so it captures this position's entry, since
            // the holder is reused for other entries.
            viewHolder.mRelaContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener && null != timeLine) {
                        onItemClickListener.onItemClick(timeLine);
                    }
                }
            });

            // cover
            String imageUrl = "";
            // Only a non-empty cover path is resolved through UrlBuilder; the default record
            // drawable set below covers both the wait and a failed load.
            if (!TextUtils.isEmpty(timeLine.getRecord().getCover_url())) {
                imageUrl = UrlBuilder.resolveImageUrl(
                        timeLine.getRecord().getCover_url(), "diskCover");
            }

            // centerCrop fills the square container, cutting off whatever overflows; crossFade
            // animates the change from the placeholder.
            Glide.with(mContext)
                    .load(imageUrl)
                    .crossFade()
                    .placeholder(R.drawable.img_record_default)
                    .error(R.drawable.img_record_default)
                    .centerCrop()
                    .into(viewHolder.mIvCover);

            // title
            String title = timeLine.getRecord().getTitle_cn();
            // A missing title shows as empty text.
            viewHolder.mTvTitle.setText(title == null ? "" : title);
            // The subtitle uses the same null-to-empty handling as the title.
            String subTitle = timeLine.getRecord().getTitle_en();
            viewHolder.mTvSubtitle.setText(subTitle == null ? "" : subTitle);

            // avatar
            String avatarUrl = UrlBuilder.resolveImageUrl(
                    timeLine.getCreator().getAvatar(), "diskCover");
            // The avatar is loaded as a bitmap with no animation, because a fade would hand
            // CircleImageView a transition drawable, which it does not draw properly.
            Glide.with(mContext)
                    .load(avatarUrl)
                    .asBitmap()
                    .placeholder(R.drawable.img_account_default)
                    .error(R.drawable.img_account_default)
                    .dontAnimate()
                    .into(viewHolder.mIvAvatar);

            // sender name
            viewHolder.mTvNameSender.setText(timeLine.getCreator().getNickname() + "");

            // Taps on the publisher row pass the avatar view along with the entry, so the listener
            // receives the view that is on screen.
            viewHolder.mLinPublisher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemClickListener && null != timeLine) {
                        onItemClickListener.onAvatarClick(timeLine, viewHolder.mIvAvatar);
                    }
                }
            });

            // time info
            viewHolder.mTvTime.setText(DateUtils.getRelativeTime(timeLine.getCreate_timestamp()));
        } else {
            // Glide.clear cancels any load still pending from an earlier bind, so that load cannot
            // land on this recycled card after the default images are set.
            viewHolder.mRelaContainer.setOnClickListener(null);
            viewHolder.mLinPublisher.setOnClickListener(null);
            Glide.clear(viewHolder.mIvCover);
            viewHolder.mIvCover.setImageResource(R.drawable.img_record_default);
            Glide.clear(viewHolder.mIvAvatar);
            viewHolder.mIvAvatar.setImageResource(R.drawable.img_account_default);
            viewHolder.mTvTitle.setText("");
            viewHolder.mTvSubtitle.setText("");
            viewHolder.mTvNameSender.setText("");
            viewHolder.mTvTime.setText("");
        }
    }

    /**
     * The fields are package-visible so the binding class in this package can assign and clear
     * them.
     */
    class TimelineViewHolder extends ButterKnifeViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.rela_container)
        RelativeLayout mRelaContainer;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_subtitle)
        TextView mTvSubtitle;
        @BindView(R.id.lin_title)
        LinearLayout mLinTitle;
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_name_sender)
        TextView mTvNameSender;
        @BindView(R.id.lin_publisher)
        LinearLayout mLinPublisher;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        public TimelineViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Replaces any previous listener; passing null turns off both callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * onItemClick fires for taps on the card container, and onAvatarClick for taps on the
     * publisher row.
     */
    public interface OnItemClickListener {
        void onItemClick(TimeLineM timeLine);
        void onAvatarClick(TimeLineM timeLine, View avatarView);
    }

}

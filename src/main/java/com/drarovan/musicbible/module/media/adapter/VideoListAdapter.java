/*
 * Lays out a list of videos, each row showing a cover image and a title, on top of a
 * footer-capable base adapter that supplies the items, the click listener and the context.
 * getItemLayoutId and createItemViewHolder provide the row layout and its holder. bindItemView
 * then sizes the cover from the screen width cached at construction and picks padding by device
 * type and column. It also loads the cover with Glide and forwards row clicks by position.
 */
package com.drarovan.musicbible.module.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.adapter.DefaultFooterAdapter;
import com.drarovan.musicbible.module.model.VideoM;
import com.bumptech.glide.Glide;

public class VideoListAdapter extends DefaultFooterAdapter<VideoM> {

  /**
   * Read once in the constructor, so every bind uses the width measured when the adapter was
   * created.
   */
  private int screenWidth;

  public VideoListAdapter(Context context) {
    super(context);
    screenWidth = ScreenUtils.getScreenWidth(AppData.getContext());
  }

  @Override protected int getItemLayoutId() {
    return R.layout.item_video_list;
  }

  @Override protected ButterKnifeViewHolder createItemViewHolder(View view) {
    return new VideoListViewHolder(view);
  }

  @Override protected void bindItemView(ButterKnifeViewHolder viewHolder, int position) {
    final int itemWidth;
    final VideoM data = getItem(position);
    final VideoListViewHolder holder = (VideoListViewHolder) viewHolder;

    // Tablets show two columns, so each item takes half the width
    if (ScreenUtils.isTablet(AppData.getContext())) {
      // Two dp are taken out for the gap before halving. For example, with 2 dp = 6 px on a 1080
      // px screen, each item gets (1080 - 6) / 2 = 537 px.
      itemWidth = (screenWidth - ScreenUtils.dp2px(2)) / 2;
      // Even positions get right padding and odd ones get left padding, which matches two columns
      // filled left then right. Every row also gets 2 dp of bottom padding as a separator.
      if (position % 2 == 0) {
        holder.itemView.setPadding(0, 0, ScreenUtils.dp2px(2f), ScreenUtils.dp2px(2f));
      } else {
        holder.itemView.setPadding(ScreenUtils.dp2px(2f), 0, 0, ScreenUtils.dp2px(2f));
      }
    } else {
      itemWidth = screenWidth;
      holder.itemView.setPadding(0, 0, 0, ScreenUtils.dp2px(2f));
    }

    ViewUtils.setWidth(holder.mIvVideoCover, itemWidth);
    // The cover keeps a 2:1 width-to-height ratio. A 537 px width gives 268 px, since the cast
    // drops the .5.
    ViewUtils.setHeight(holder.mIvVideoCover, (int) (itemWidth * .5));

    holder.mTvVideoTitle.setText(data.getTitle());

    // Only a non-empty cover URL is resolved through UrlBuilder with the "origin" size; otherwise
    // the empty string is passed on unchanged.
    String url = "";
    if (!TextUtils.isEmpty(data.getCover_url())) {
      url = UrlBuilder.resolveImageUrl(data.getCover_url(), "origin");
    }
    Glide.with(mContext)
        .load(url)
        .placeholder(R.drawable.img_video_default_1080)
        .centerCrop()
        .into(holder.mIvVideoCover);

    // The listener field is read at click time, so a listener set after binding still gets clicks.
    // The position sent is the one captured at this bind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onItemClicked(position);
        }
      }
    });
  }

  /**
   * Holds one row; bindItemView fills the cover and title fields after the generated binding class
   * assigns them.
   */
  class VideoListViewHolder extends ButterKnifeViewHolder {

    @BindView(R.id.iv_video_cover) ImageView mIvVideoCover;
    @BindView(R.id.tv_video_title) TextView mTvVideoTitle;

    public VideoListViewHolder(View itemView) {
      super(itemView);
    }
  }
}

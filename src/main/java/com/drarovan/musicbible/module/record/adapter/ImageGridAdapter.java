/*
 * Shows a grid of image paths with a trailing add tile that serves as the footer while fewer than
 * maxCount images are held. The constructor inflates the add tile and installs it; addData drops
 * it when the new total equals maxCount exactly, and removeItem restores it once the count falls
 * below. Each image gets a Glide bitmap load plus tap and delete handlers, and the add tile
 * reports how many slots remain, all through the single ImageActionListener the caller sets.
 */
package com.drarovan.musicbible.module.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.recyclerview.base.HeaderFooterAdapter;
import com.drarovan.musicbible.common.widget.recyclerview.base.holder.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageGridAdapter extends HeaderFooterAdapter<String> {
    private ImageActionListener actionListener;
    /**
     * Limit on images; the default of 9 is replaced by the argument of the only constructor.
     */
    private int maxCount = 9;

    /**
     * Add tile inflated once and reused every time it is re-attached as the footer.
     */
    protected View addView;

    public ImageGridAdapter(Context context, int maxCount) {
        super(context);
        this.maxCount = maxCount;
        // Inflated with a null parent, so it is not attached to any container at this point.
        addView = LayoutInflater.from(context).inflate(R.layout.grid_item_image_add, null);
        setFooterView(addView);
    }

    @Override
    public void addData(List<String> data) {
        // The add button disappears once the limit is reached
        if (getCount() + data.size() == maxCount) {
            // Example: with maxCount 9, holding 6 and adding 3 removes the footer, because this
            // check runs before super.addData and getCount() still returns 6.
            removeFooterView();
        }
        super.addData(data);
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        // Checked after removal, so going from 9 images to 8 brings the add tile back;
        // setFooterView is also called when the tile is already shown.
        if (getCount() < maxCount) {
            setFooterView(addView);
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view) {
        return new ImageGridViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.grid_item_image;
    }

    @Override
    protected void bindItemView(BaseViewHolder holder, final int position) {
        ImageGridViewHolder imageGridViewHolder = (ImageGridViewHolder) holder;
        String path = getItem(position);

        Glide.with(mContext)
                .load(path)
                .asBitmap()
                .into(imageGridViewHolder.mIvCover);

        // Handlers are attached only if a listener exists at bind time; rows bound before
        // setImageActionListener get none until they are bound again.
        if (actionListener != null) {
            imageGridViewHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onItemClick(position);
                }
            });
            imageGridViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onDeleteClick(position);
                }
            });
        }
    }

    @Override
    protected void onFooterBind(BaseViewHolder holder) {
        super.onFooterBind(holder);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    // Passes the number of free slots, e.g. 9 - 4 = 5 with four images present.
                    actionListener.onAddClick(maxCount - getCount());
                }
            }
        });
    }

    /**
     * Rows already bound keep their handlers as they were, while the add tile reads this field at
     * click time.
     */
    public void setImageActionListener(ImageActionListener actionListener) {
        this.actionListener = actionListener;
    }


    public class ImageGridViewHolder extends BaseViewHolder {
        ImageView mIvCover;
        ImageView mIvDelete;

        public ImageGridViewHolder(View rootView) {
            super(rootView);
            mIvCover = findViewById(R.id.iv_cover);
            mIvDelete = findViewById(R.id.iv_cover_delete);
        }
    }

    /**
     * Callbacks for tapping an image, tapping the add tile with the remaining slot count, and
     * tapping an image's delete icon.
     */
    public interface ImageActionListener{
        void onItemClick(int position);

        void onAddClick(int maxCount);

        void onDeleteClick(int position);
    }

}

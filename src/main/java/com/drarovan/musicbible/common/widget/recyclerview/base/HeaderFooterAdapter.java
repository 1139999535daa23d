/*
 * Serves as a deprecated RecyclerView adapter that places a data list between an optional header
 * at position 0 and an optional footer at the last position. headerCount and footerCount, each 0
 * or 1, shift positions: getItemCount adds them to the data size, and getItemViewType checks the
 * header first and then the footer. Header and footer holders wrap views stored on the adapter
 * rather than inflated ones, while item rows are inflated from the subclass layout and bound by
 * the subclass. Item rows play an entry animation once per new layout position, and header and
 * footer rows have their animation cleared on bind. Attach and detach go through overridable
 * hooks.
 */
package com.drarovan.musicbible.common.widget.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.ViewTransformUtils;
import com.drarovan.musicbible.common.widget.recyclerview.base.holder.BaseViewHolder;
import com.drarovan.musicbible.common.widget.recyclerview.base.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @see RecyclerView.Adapter
 */
@Deprecated
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    // 上下文环境
    protected Context mContext;

    // 数据集
    private List<T> dataList = new ArrayList<>();

    // Header/Footer去顶/底部条目位置索引
    protected int headerCount = 0;
    /**
     * Position logic reads these counts, not the hasHeader and hasFooter flags. getItemViewType
     * compares them with 1, so any other value is treated as no header or footer row.
     */
    protected int footerCount = 0;

    // 条目点击监听器
    protected ItemClickListener listener;

    // Header/Footer视图
    protected View headerView, footerView;
    protected boolean hasFooter = false;
    protected boolean hasHeader = false;

    // item动画状态，最后加载的动画的position
    private int lastAnimatedPosition = -1;

    private boolean animationEnabled = true;

    // 视图类型
    protected static final int TYPE_HEADER = 0x00;
    protected static final int TYPE_ITEM = 0x01;
    protected static final int TYPE_FOOTER = 0x02;

    public HeaderFooterAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Routes through onItemViewAttached, so subclasses override the hook. An override should call
     * through to keep the framework's behaviour.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        onItemViewAttached(holder);
    }

    public void onItemViewAttached(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        onItemViewDetached(holder);
    }

    /**
     * Clearing the animation on detach stops a recycled view from bringing a running entry
     * animation to its next position.
     */
    public void onItemViewDetached(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * No change notification is sent here or in removeFooterView, so the caller must notify the
     * adapter for the row to appear or disappear.
     */
    public void setFooterView(View v) {
        footerView = v;
        footerCount = 1;
        hasFooter = true;
    }

    public void removeFooterView() {
        footerView = null;
        footerCount = 0;
        hasFooter = false;
    }

    /**
     * With a header, a footer and 3 items the count is 5: position 0 is the header, 4 is the
     * footer and 1 to 3 are items. With no items and both present, position 0 is the header and 1
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int item = TYPE_ITEM;
        if (headerCount == 1 && position == 0) {
            item = TYPE_HEADER;
        } else if (footerCount == 1 && position == getItemCount() - 1) {
            item = TYPE_FOOTER;
        }

        return item;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        return createHolder(parent, typeView);
    }

    /**
     * Header and footer holders wrap the single stored headerView or footerView, so the parent and
     * inflater are used only for item rows.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                holder = createHeaderViewHolder(headerView);
                break;
            case TYPE_ITEM:
                View itemView = inflater.inflate(getItemLayoutId(), parent, false);
                holder = createItemViewHolder(itemView);
                break;
            case TYPE_FOOTER:
                holder = createFooterViewHolder(footerView);
                break;
            default:
                holder = createItemViewHolder(null);
                break;
        }
        return holder;
    }

    protected abstract int getItemLayoutId();

    protected abstract BaseViewHolder createItemViewHolder(View itemView);

    protected BaseViewHolder createHeaderViewHolder(View headerView) {
        return new ItemViewHolder(headerView);
    }

    protected BaseViewHolder createFooterViewHolder(View footerView) {
        return new ItemViewHolder(footerView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Header and footer rows have any animation cleared, so only item rows show the entry
     * animation.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                holder.itemView.clearAnimation();
                onHeaderBind(holder);
                break;
            case TYPE_FOOTER:
                holder.itemView.clearAnimation();
                onFooterBind(holder);
                break;
            case TYPE_ITEM:
                bindItemView(holder, position);
                animateItem(holder, position);
                break;
        }
    }

    /**
     * Uses the holder's layout position, including any header row. Each position animates only the
     * first time it is reached beyond lastAnimatedPosition, and later binds reset its transform
     * instead.
     */
    private void animateItem(BaseViewHolder holder, int position) {
        if (animationEnabled) {
            int itemPosition = holder.getLayoutPosition();
            if (itemPosition > lastAnimatedPosition) {
                Animation anim = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.recyclerview_anim);
                holder.itemView.setAnimation(anim);
                lastAnimatedPosition = itemPosition;
            } else {
                ViewTransformUtils.resetViewTransform(holder.itemView);
            }
        }
    }

    protected void onHeaderBind(BaseViewHolder holder) {
    }

    protected void onFooterBind(BaseViewHolder holder) {
    }

    protected abstract void bindItemView(BaseViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 3 items with both a header and a footer give 5.
        return dataList.size() + headerCount + footerCount;
    }

    /**
     * Returns the internal list itself, so changes made through it bypass every change
     * notification.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<T> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Equals the data size alone, excluding the header and footer rows.
     */
    public int getCount() {
        return dataList.size();
    }

    /**
     * Reports a full refresh rather than an inserted range, so existing rows are rebound and no
     * insertion animation runs.
     */
    public void addData(List<T> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * index is a data-list index, not an adapter position; with a header, an adapter position must
     * go through getDataPosition first.
     */
    public void removeItem(int index) {
        // Removes by index, so with equal duplicates the one at index goes.
        dataList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Converts an adapter position through getDataPosition, so with a header, position 3 reads
     * data index 2. An empty list returns null instead of indexing.
     */
    public T getItem(int position) {
        return dataList != null && dataList.size() != 0 ? dataList.get(getDataPosition(position)) : null;
    }

    protected int getDataPosition(int position) {
        return position - headerCount;    // 数据集表述的item下标需减去顶部item数目
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 条目点击监听
     */
    public interface ItemClickListener {
        /**
         * 接口回调，条目被点击
         *
         * @param position ：被点击条目的位置
         */
        void onItemClicked(int position);
    }
}

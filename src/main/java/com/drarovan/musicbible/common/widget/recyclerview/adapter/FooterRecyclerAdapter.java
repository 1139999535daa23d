/*
 * Serves as the base adapter for a RecyclerView list of items, with one optional footer row
 * appended after them while hasFooter is true. The framework's create and bind callbacks forward
 * to createHolder and bindHolder, which branch on getItemViewType. Item rows are inflated from the
 * subclass layout and bound by the subclass. The footer row uses the item_footer layout and a
 * default footer holder unless a subclass overrides them. Item rows get an entry animation the
 * first time a layout position beyond any already animated is bound, and a detached holder has its
 * view transform reset.
 */
package com.drarovan.musicbible.common.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.util.ViewTransformUtils;
import com.drarovan.musicbible.common.widget.recyclerview.viewholder.ButterKnifeViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @see RecyclerView.Adapter
 */
public abstract class FooterRecyclerAdapter<T> extends RecyclerView.Adapter<ButterKnifeViewHolder> {

    // 视图类型
    protected static final int TYPE_ITEM = 0x01;
    /**
     * The two view-type codes that getItemViewType returns in this class.
     */
    protected static final int TYPE_FOOTER = 0x02;

    // 数据集
    private List<T> mDataList = new ArrayList<>();

    // 是否有Footer视图
    protected boolean hasFooter = false;

    // 上下文环境
    protected final Context mContext;

    // 条目点击监听器
    protected ItemClickListener listener;

    // item动画状态，最后加载的动画的position
    private int lastAnimatedPosition = -1;

    /**
     * When false, animateItem does nothing at all, so bound rows neither get an animation nor have
     * their transform reset.
     */
    private boolean animationEnabled;

    @Override
    public void onBindViewHolder(ButterKnifeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ButterKnifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Delegates to clearViewAnimation, which also makes the framework's detach call, so that a
     * recycled view is not bound again still carrying transform state from an earlier entry
     * animation.
     */
    @Override
    public void onViewDetachedFromWindow(ButterKnifeViewHolder holder) {
        clearViewAnimation(holder);
    }

    public FooterRecyclerAdapter(Context context) {
        mContext = context;
        animationEnabled = true;
    }

    public FooterRecyclerAdapter(Context context, boolean animationEnabled) {
        mContext = context;
        this.animationEnabled = animationEnabled;
    }

    protected abstract int getItemLayoutId();

    /**
     * Paired with createFooterViewHolder, so a subclass that changes this layout usually needs a
     * holder that matches its views.
     */
    protected int getFooterLayoutId() {
        return R.layout.item_footer;
    }

    protected abstract ButterKnifeViewHolder createItemViewHolder(View itemView);

    protected ButterKnifeViewHolder createFooterViewHolder(View itemView) {
        return new DefaultFooterAdapter.DefaultFooterViewHolder(itemView);
    }

    protected abstract void bindItemView(ButterKnifeViewHolder holder, int position);

    /**
     * Called each time the footer row is bound, not when it attaches to the window, so it runs
     * again on every rebind.
     */
    protected void onFooterAttached(ButterKnifeViewHolder holder){

    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * Views are inflated against the parent so they get its layout params, but with attachToRoot
     * false because the RecyclerView adds the view itself.
     */
    public ButterKnifeViewHolder createHolder(ViewGroup parent, int typeView) {
        ButterKnifeViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (typeView) {
            case TYPE_ITEM:
                View itemView = inflater.inflate(getItemLayoutId(),parent,false);
                holder = createItemViewHolder(itemView);
                break;
            case TYPE_FOOTER:
                View footerView = inflater.inflate(getFooterLayoutId(),parent,false);
                holder = createFooterViewHolder(footerView);
                break;
            default:
                holder = createItemViewHolder(null);
                break;
        }
        return holder;
    }

    /**
     * A footer row only gets the hook call. An item row is bound first and then animated, so the
     * animation applies to the bound content. Any other view type is left unbound.
     */
    public void bindHolder(ButterKnifeViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_FOOTER:
                onFooterAttached(holder);
                break;

            case TYPE_ITEM:
                bindItemView(holder, position);
                animateItem(holder, position);
                break;
        }
    }

    /**
     * The footer is the last adapter position, and only when hasFooter is set. For example, with 3
     * items and a footer the count is 4 and position 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return hasFooter && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return hasFooter ? mDataList.size() + 1 : mDataList.size();
    }

    /**
     * Counts data items only; unlike getItemCount it leaves out the footer row.
     */
    public int getDataSize(){
        return mDataList == null? 0:mDataList.size();
    }

    /**
     * The list's contents are copied into the internal list, so later changes to the caller's list
     * have no effect here. A null list is ignored, while an empty one clears all items.
     */
    public void setData(List<T> list) {
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * oldPosition is the size before appending. With 5 items and 2 added, the insertion is
     * reported at range (5, 2), which also moves a footer from position 5 to 7.
     */
    public void addData(List<T> list){
        int oldPosition = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(oldPosition, list.size());
    }

    /**
     * Returns null while the list is empty. Otherwise it indexes through getRealPosition, which is
     * the identity here and which subclasses can override to offset positions.
     */
    public T getItem(int position){
        return mDataList != null && mDataList.size() != 0? mDataList.get(getRealPosition(position)):null;
    }

    protected int getRealPosition(int position) {
        return position;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the holder's layout position, not the position argument. Starting from -1, binding
     * position 0 animates it and records 0. When position 0 is bound again later, 0 is not greater
     * than 0, so its transform is reset instead, and each position animates only the first time
     * the list reaches it going forward.
     */
    private void animateItem(ButterKnifeViewHolder holder, int position) {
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

    /**
     * Makes the framework's detach call itself, because onViewDetachedFromWindow overrides it and
     * calls this instead.
     */
    public void clearViewAnimation(ButterKnifeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewTransformUtils.resetViewTransform(holder.itemView);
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

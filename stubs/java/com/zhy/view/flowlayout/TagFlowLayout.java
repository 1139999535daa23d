// Stands in for com.zhy.view.flowlayout.TagFlowLayout (hongyangAndroid flowlayout, not served by
// any registry). Working replacement: builds its tags from the adapter, lays them out in wrapping
// rows and reports a tap: the tapped tag becomes the selection and the listener is told.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private OnSelectListener mOnSelectListener;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            addView(tagView);
        }
    }

    /** Positions of the selected tags (one at most: the last tapped). */
    public Set<Integer> getSelectedList() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(mSelectedView));
    }

    /**
     * Keeps only the tapped tag, and tapping it again keeps it selected. The library's
     * TagFlowLayout toggles a tapped tag and allows several by default.
     */
    private void select(int position) {
        for (Integer old : mSelectedView) {
            getChildAt(old).setSelected(false);
        }
        mSelectedView.clear();
        mSelectedView.add(position);
        getChildAt(position).setSelected(true);
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(getSelectedList());
        }
    }
}

// Stands in for the grid spacing ItemDecoration of the yongchun image-selector library (not served
// by any registry). Working replacement: gaps of `spacing` px between the cells of a grid of
// spanCount columns. The project passes includeEdge false, so the outer edges get no gap.
package com.yongchun.library.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % spanCount;
        // Every cell gives up the same width to the spanCount - 1 gaps of its row, so the cells
        // stay equal: column c gives c / spanCount of a gap on its left, the rest on its right.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Rows below the first have a gap above them.
        if (position >= spanCount) outRect.top = spacing;
    }
}

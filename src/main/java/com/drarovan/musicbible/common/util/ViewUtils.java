/*
 * Small View helpers: lookup, focus, visibility for many views at once, and changes to size and
 * margins.
 */
package com.drarovan.musicbible.common.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * 让控件获得焦点
     */
    public static void focusView(View view) {
        // Both focusable flags are needed; without focusableInTouchMode, requestFocus fails in
        // touch mode and focus stays where it was.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public static void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            // GONE also frees the space the view took in the layout.
            view.setVisibility(View.GONE);
        }
    }

    public static void setWidth(View view, int width) {
        // Edits the existing params in place; a view that has no layout params makes this throw
        // NullPointerException.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        // setLayoutParams makes the view request a new layout, so the change shows.
        view.setLayoutParams(lp);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The cast needs params that support margins; any other kind throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }
}

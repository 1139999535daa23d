/*
 * A SwipeRefreshLayout whose XML constructor colors the refresh spinner with colorPrimary and
 * makes the layout focusable, in touch mode too; built from code with only a Context, it keeps the
 * defaults.
 */
package com.drarovan.musicbible.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.drarovan.musicbible.R;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}

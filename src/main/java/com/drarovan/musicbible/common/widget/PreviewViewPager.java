/*
 * A ViewPager whose touch handlers catch IllegalArgumentException from the base class and report
 * the event as unhandled instead of letting it escape.
 */
package com.drarovan.musicbible.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 预览类型的ViewPager：预览PagerView
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean isReturn = false;

        try {

            isReturn = super.onTouchEvent(ev);

        } catch (IllegalArgumentException e){

            e.printStackTrace();

        }

        // false is also returned when super throws, after the stack trace is printed.
        return isReturn;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        boolean isReturn = false;

        try{
            isReturn = super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        // Returning false after a caught exception leaves the event with the child views rather
        // than starting a page drag.
        return isReturn;
    }

}

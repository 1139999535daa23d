// Stands in for com.blog.www.guideview.Guide (GuideView library, not served by any registry).
// Working replacement: an overlay over the whole window that dims everything except the target,
// shows the components' views just above the target (below it when there is no room above) and
// closes on a tap, telling the listener.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow = true;
    private MaskView mMaskView;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /** true: the guide is not shown when the target lies outside the window. */
    public void setShouldCheckLocInWindow(boolean set) {
        mShouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        if (mMaskView != null || mConfig.targetView == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] loc = new int[2];
        mConfig.targetView.getLocationInWindow(loc);
        Rect target = new Rect(loc[0], loc[1], loc[0] + mConfig.targetView.getWidth(),
                loc[1] + mConfig.targetView.getHeight());
        if (mShouldCheckLocInWindow
                && !Rect.intersects(target, new Rect(0, 0, decor.getWidth(), decor.getHeight()))) {
            return;
        }
        mMaskView = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.components) {
            mMaskView.addView(component.getView(inflater), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.visibilityListener != null) mConfig.visibilityListener.onShown();
    }

    private void dismiss() {
        if (mMaskView == null) return;
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) parent.removeView(mMaskView);
        mMaskView = null;
        if (mConfig.visibilityListener != null) mConfig.visibilityListener.onDismiss();
    }

    private class MaskView extends FrameLayout {
        private final RectF mHole;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context, Rect target) {
            super(context);
            setWillNotDraw(false);
            mHole = new RectF(target.left - mConfig.padding, target.top - mConfig.padding,
                    target.right + mConfig.padding, target.bottom + mConfig.padding);
            mPaint.setColor(Color.argb(mConfig.alpha, 0, 0, 0));
        }

        /**
         * Each component's view sits centred just above the target's hole, or just below it when
         * there is no room above.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left = (int) (mHole.centerX() - w / 2f);
                int top = (int) mHole.top - h;
                if (top < 0) top = (int) mHole.bottom;
                child.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!mConfig.overlayTarget) {
                mPath.addRoundRect(mHole, mConfig.corner, mConfig.corner, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (mConfig.outsideTouchable) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) dismiss();
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) dismiss();
            return true;
        }
    }
}

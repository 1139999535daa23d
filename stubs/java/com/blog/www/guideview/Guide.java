// Stands in for com.blog.www.guideview.Guide (GuideView library, not served by any registry).
// Working replacement: an overlay over the whole window that dims everything except the target,
// shows the components' views next to the target and closes on a tap, telling the listener.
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
            View view = component.getView(inflater);
            view.setTag(component);
            mMaskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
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

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = (int) mHole.left - w;
                        top = fit(c.getFitPosition(), mHole.top, mHole.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = (int) mHole.right;
                        top = fit(c.getFitPosition(), mHole.top, mHole.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        left = fit(c.getFitPosition(), mHole.left, mHole.right, w);
                        top = (int) mHole.top - h;
                        break;
                    case Component.ANCHOR_OVER:
                        left = (int) (mHole.centerX() - w / 2f);
                        top = (int) (mHole.centerY() - h / 2f);
                        break;
                    default:
                        left = fit(c.getFitPosition(), mHole.left, mHole.right, w);
                        top = (int) mHole.bottom;
                        break;
                }
                left += (int) (c.getXOffset() * density);
                top += (int) (c.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        private int fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) return (int) start;
            if (fitPosition == Component.FIT_END) return (int) end - size;
            return (int) ((start + end - size) / 2f);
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

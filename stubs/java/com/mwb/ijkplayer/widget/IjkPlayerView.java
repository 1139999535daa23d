// Stands in for com.mwb.ijkplayer.widget.IjkPlayerView (an ijkplayer-based video view, not served
// by any registry). Plain stand-in: plays nothing. It shows the cover image (loaded with Glide) and
// the title it is given and keeps the video path; back and configuration calls are not handled.
package com.mwb.ijkplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class IjkPlayerView extends FrameLayout {
    private final ImageView mCoverView;
    private final TextView mTitleView;
    private String mVideoPath;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public IjkPlayerView init(Activity activity) {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public IjkPlayerView setCoverUrl(String url) {
        Glide.with(getContext()).load(url).centerCrop().into(mCoverView);
        return this;
    }

    public IjkPlayerView setVideoPath(String path) {
        mVideoPath = path;
        return this;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Nothing to leave (no full screen), so back is not handled: false. */
    public boolean onBackPressed() {
        return false;
    }

    public void configurationChanged(Configuration newConfig) {
    }
}

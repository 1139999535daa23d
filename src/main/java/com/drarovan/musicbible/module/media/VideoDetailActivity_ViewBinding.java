/*
 * Finds the player and the web view by id in the inflated layout and stores them in the activity's
 * fields. Both views are required, so a layout missing either id fails at binding. Unbind clears
 * both fields and the target, and throws if it is called a second time.
 */
package com.drarovan.musicbible.module.media;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.mwb.ijkplayer.widget.IjkPlayerView;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
    protected T target;



    public VideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIjkPlayerView = Utils.findRequiredViewAsType(source, R.id.ijk_player_view, "field 'mIjkPlayerView'", IjkPlayerView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_video_detail, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIjkPlayerView = null;
        target.mWebView = null;

        this.target = null;
    }
}

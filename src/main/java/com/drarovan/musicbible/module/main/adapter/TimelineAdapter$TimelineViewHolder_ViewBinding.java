/*
 * Looks up the nine views of one timeline item inside its item view and stores them in the
 * matching fields of a TimelineAdapter.TimelineViewHolder, then can drop those references again.
 * The constructor does every lookup at once and unbind undoes them, so the holder's fields are
 * usable only between those two calls.
 */
package com.drarovan.musicbible.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TimelineAdapter$TimelineViewHolder_ViewBinding<T extends TimelineAdapter.TimelineViewHolder>
        implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and that null is what marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * Each lookup is required: ButterKnife's helper throws if the id is absent from source or its
     * view is not of the given class, and the quoted field name goes into that error message.
     */
    public TimelineAdapter$TimelineViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mRelaContainer = Utils.findRequiredViewAsType(source, R.id.rela_container, "field 'mRelaContainer'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        target.mLinTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'mLinTitle'", LinearLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvNameSender = Utils.findRequiredViewAsType(source, R.id.tv_name_sender, "field 'mTvNameSender'", TextView.class);
        target.mLinPublisher = Utils.findRequiredViewAsType(source, R.id.lin_publisher, "field 'mLinPublisher'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the views be released while the holder object may still be
        // referenced elsewhere.
        target.mIvCover = null;
        target.mRelaContainer = null;
        target.mTvTitle = null;
        target.mTvSubtitle = null;
        target.mLinTitle = null;
        target.mIvAvatar = null;
        target.mTvNameSender = null;
        target.mLinPublisher = null;
        target.mTvTime = null;

        this.target = null;
    }
}

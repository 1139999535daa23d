/*
 * Binds a system message row's content text, date text and red dot to its holder's fields, and
 * clears them again. The constructor finds each required view by id under the row's root. unbind
 * nulls the fields and the holder reference.
 */
package com.drarovan.musicbible.module.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class SystemMessageAdapter$SystemMessageViewHolder_ViewBinding<T extends SystemMessageAdapter.SystemMessageViewHolder> implements Unbinder {
  protected T target;

  public SystemMessageAdapter$SystemMessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'mContentTv'", TextView.class);
    target.mDateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'mDateTimeTv'", TextView.class);
    target.mRedDotView = Utils.findRequiredViewAsType(source, R.id.red_dot_view, "field 'mRedDotView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentTv = null;
    target.mDateTimeTv = null;
    target.mRedDotView = null;

    this.target = null;
  }
}

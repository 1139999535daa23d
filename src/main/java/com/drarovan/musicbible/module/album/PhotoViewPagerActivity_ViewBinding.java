/*
 * Fills the activity's toolbar, centred title text and toolbar divider fields from views found in
 * the given root, and clears all three on unbind.
 */
package com.drarovan.musicbible.module.album;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class PhotoViewPagerActivity_ViewBinding<T extends PhotoViewPagerActivity> implements Unbinder {
  protected T target;

  public PhotoViewPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_center, "field 'mTitleTv'", TextView.class);
    // toolbarLine is only hidden, so it is kept as a plain View with no cast.
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTitleTv = null;
    target.toolbarLine = null;

    this.target = null;
  }
}

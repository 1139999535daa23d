/*
 * Binds MainActivity's three @BindView fields: the constructor looks each id up in source and
 * assigns the view to target, and unbind sets the fields back to null and drops target.
 */
package com.drarovan.musicbible.module.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type throws with the field named in
    // the message.
    target.iv_tab03 = Utils.findRequiredViewAsType(source, R.id.iv_tab03, "field 'iv_tab03'", ImageView.class);
    target.lin_tab03 = Utils.findRequiredView(source, R.id.lin_tab03, "field 'lin_tab03'");
    target.lin_container = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'lin_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_tab03 = null;
    target.lin_tab03 = null;
    target.lin_container = null;

    this.target = null;
  }
}

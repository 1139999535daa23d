/*
 * Binder that, on construction, finds the version TextView in the source view and stores it in the
 * activity's field, throwing if the id is missing or holds another view type; unbind clears that
 * field again.
 */
package com.drarovan.musicbible.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;

    // Clearing the target makes a second unbind throw.
    this.target = null;
  }
}

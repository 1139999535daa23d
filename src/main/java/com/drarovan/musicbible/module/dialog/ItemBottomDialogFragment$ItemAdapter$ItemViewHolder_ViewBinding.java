/*
 * Binds a bottom-dialog row holder's mTextView to the tv_title TextView in that row's view, and
 * drops the reference again on unbind.
 */
package com.drarovan.musicbible.module.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class ItemBottomDialogFragment$ItemAdapter$ItemViewHolder_ViewBinding<T extends ItemBottomDialogFragment.ItemAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ItemBottomDialogFragment$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind per binding is allowed, since target is cleared afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    this.target = null;
  }
}

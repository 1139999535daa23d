/*
 * Assigns the dialog's mRecyclerView from the dialog_recycler_view view in the given root, and
 * clears it when unbound.
 */
package com.drarovan.musicbible.module.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class ItemBottomDialogFragment_ViewBinding<T extends ItemBottomDialogFragment> implements Unbinder {
  protected T target;

  public ItemBottomDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

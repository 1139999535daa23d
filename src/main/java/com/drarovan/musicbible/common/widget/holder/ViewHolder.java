/*
 * Holds a row's root view, binds the ButterKnife-annotated fields of subclasses to it, and finds
 * child views cast to the caller's type.
 */
package com.drarovan.musicbible.common.widget.holder;

import android.view.View;

import butterknife.ButterKnife;

@Deprecated
public class ViewHolder {
  private View rootView;

  public ViewHolder(View rootView) {
    this.rootView = rootView;
    ButterKnife.bind(this, rootView);
  }

  public <T extends View> T findViewById(int id) {
    return (T) rootView.findViewById(id);
  }
}

/*
 * Points ImagePreviewFragment.previewImage at the preview_image view inside a given root view, and
 * releases that reference on unbind.
 */
package com.drarovan.musicbible.module.album;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class ImagePreviewFragment_ViewBinding<T extends ImagePreviewFragment> implements Unbinder {
  protected T target;

  public ImagePreviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: this.target is nulled afterward, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.previewImage = null;

    this.target = null;
  }
}

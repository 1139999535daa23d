/*
 * Wires FeedBackActivity's four @BindView fields to the views with matching ids under the source
 * view, casting each and throwing if one is missing. unbind nulls the fields and the stored
 * target. Calling unbind twice throws IllegalStateException.
 */
package com.drarovan.musicbible.module.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.roundview.RoundTextView;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * The source must hold all four ids from activity_feed_back.
   */
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target signals that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_content = null;
    target.et_email = null;
    target.btn_ok = null;
  }
}

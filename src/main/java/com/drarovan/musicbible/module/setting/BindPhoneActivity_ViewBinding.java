/*
 * Wires the six @BindView fields of BindPhoneActivity to views looked up under the source view by
 * id, each cast to its declared type. findRequiredViewAsType throws when a view is missing and
 * names the field by the quoted description. unbind clears the fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.drarovan.musicbible.module.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.roundview.RoundTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The source must be the inflated activity_bind_phone hierarchy, since every id here is
   * required.
   */
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", MaterialEditText.class);
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", MaterialEditText.class);
    target.tv_getVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_getVerifyCode, "field 'tv_getVerifyCode'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", RoundTextView.class);
    target.rela_password = Utils.findRequiredViewAsType(source, R.id.rela_password, "field 'rela_password'", RelativeLayout.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then each view field on the activity is set to null.
    this.target = null;

    target.et_phone = null;
    target.et_verifyCode = null;
    target.tv_getVerifyCode = null;
    target.btn_ok = null;
    target.rela_password = null;
    target.et_password = null;
  }
}

/*
 * Fills the four view fields of a LoginPhoneFragment from its inflated layout and clears them
 * again. The constructor looks up each view by id and expected type, throwing with a message that
 * names the field when a view is absent or of the wrong type. unbind nulls every field and then
 * the target itself.
 */
package com.drarovan.musicbible.module.login_register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.roundview.RoundTextView;

public class LoginPhoneFragment_ViewBinding<T extends LoginPhoneFragment> implements Unbinder {
  protected T target;

  public LoginPhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
    target.tv_getVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_getVerifyCode, "field 'tv_getVerifyCode'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, this makes a second unbind fail loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_verifyCode = null;
    target.tv_getVerifyCode = null;
    target.btn_ok = null;

    this.target = null;
  }
}

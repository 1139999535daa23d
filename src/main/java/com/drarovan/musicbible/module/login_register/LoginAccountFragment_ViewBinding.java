/*
 * Connects LoginAccountFragment's five view fields to the views in its layout. The constructor
 * looks up each id in source and casts it to the field's type, failing at once if a view is
 * missing or of another type. unbind sets the same fields back to null and drops the target. No
 * click listeners are set here, since the fragment attaches its own.
 */
package com.drarovan.musicbible.module.login_register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.roundview.RoundTextView;

public class LoginAccountFragment_ViewBinding<T extends LoginAccountFragment> implements Unbinder {
  protected T target;

  public LoginAccountFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.et_phone_email = Utils.findRequiredViewAsType(source, R.id.et_phone_email, "field 'et_phone_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", RoundTextView.class);
    target.iv_show_pwd = Utils.findRequiredViewAsType(source, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind call, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone_email = null;
    target.et_password = null;
    target.btn_ok = null;
    target.iv_show_pwd = null;
    target.tv_forget = null;

    this.target = null;
  }
}

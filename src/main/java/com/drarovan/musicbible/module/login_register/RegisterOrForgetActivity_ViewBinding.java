/*
 * Assigns the seven annotated view fields of RegisterOrForgetActivity from views found by id under
 * the given root view, and nulls them all again on unbind. ButterKnife's findRequiredViewAsType
 * throws if an id is missing or a view has a different type.
 */
package com.drarovan.musicbible.module.login_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.roundview.RoundTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterOrForgetActivity_ViewBinding<T extends RegisterOrForgetActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and also serves as the bound flag.
   */
  protected T target;

  public RegisterOrForgetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_vertifyCode, "field 'etVerify'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnRegister'", RoundTextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_getVerticalCode, "field 'tvVerify'", TextView.class);
    target.iv_show_pwd = Utils.findRequiredViewAsType(source, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
    target.tvDeclaration = Utils.findRequiredViewAsType(source, R.id.tv_declaration, "field 'tvDeclaration'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etVerify = null;
    target.etPassword = null;
    target.btnRegister = null;
    target.tvVerify = null;
    target.iv_show_pwd = null;
    target.tvDeclaration = null;

    this.target = null;
  }
}

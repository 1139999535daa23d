/*
 * Wires ChangePwdActivity's four @BindView fields to views found by id under the source view,
 * casting each to its declared type and throwing if one is missing. unbind nulls those fields and
 * the stored target. A second call to unbind throws IllegalStateException.
 */
package com.drarovan.musicbible.module.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.roundview.RoundTextView;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  /**
   * The source view must contain all four ids from activity_change_pwd.
   */
  public ChangePwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwdFir = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwdFir'", EditText.class);
    target.etNewPwdSec = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_repeat, "field 'etNewPwdSec'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.etNewPwdFir = null;
    target.etNewPwdSec = null;
    target.btnOk = null;
  }
}

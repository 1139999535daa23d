/*
 * Binds LoginActivity's tab layout and view pager fields and wires the register text to
 * onRegisterClick. The register view is kept in a field only so unbind can detach its debouncing
 * listener. unbind also nulls both fields and the target, and throws if the bindings were already
 * cleared.
 */
package com.drarovan.musicbible.module.login_register;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.tablayout.CommonTabLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewRegister;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommontablayout = Utils.findRequiredViewAsType(source, R.id.id_commontablayout, "field 'mCommontablayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    // This view has no field on the target; it is looked up only to attach the click listener, and
    // a missing id fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommontablayout = null;
    target.mViewPager = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;

    this.target = null;
  }
}

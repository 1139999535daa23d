/*
 * Binder for AccountManageActivity: the constructor looks up fourteen TextViews in the source view
 * by id and assigns them to the activity's fields, throwing if any id is missing or is not a
 * TextView; unbind nulls the same fields and then forgets the target.
 */
package com.drarovan.musicbible.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;

public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  protected T target;

  /**
   * These fields must be set before the activity copies them into its view arrays, or those arrays
   * would hold null entries.
   */
  public AccountManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_plat_name = Utils.findRequiredViewAsType(source, R.id.tv_plat_name, "field 'tv_plat_name'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    // Each of the four rows binds a label, an unbound label and a bound label, which the activity
    // places in array slots 0 to 3 in the order phone, WeChat, Weibo, email.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_phone_status_unbind = Utils.findRequiredViewAsType(source, R.id.tv_phone_status_unbind, "field 'tv_phone_status_unbind'", TextView.class);
    target.tv_phone_status_binded = Utils.findRequiredViewAsType(source, R.id.tv_phone_status_binded, "field 'tv_phone_status_binded'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_wechat_status_unbind = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status_unbind, "field 'tv_wechat_status_unbind'", TextView.class);
    target.tv_wechat_status_binded = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status_binded, "field 'tv_wechat_status_binded'", TextView.class);
    target.tv_weibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tv_weibo'", TextView.class);
    target.tv_weibo_status_unbind = Utils.findRequiredViewAsType(source, R.id.tv_weibo_status_unbind, "field 'tv_weibo_status_unbind'", TextView.class);
    target.tv_weibo_status_binded = Utils.findRequiredViewAsType(source, R.id.tv_weibo_status_binded, "field 'tv_weibo_status_binded'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_email_status_unbind = Utils.findRequiredViewAsType(source, R.id.tv_email_status_unbind, "field 'tv_email_status_unbind'", TextView.class);
    target.tv_email_status_binded = Utils.findRequiredViewAsType(source, R.id.tv_email_status_binded, "field 'tv_email_status_binded'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's views are null, so nothing may call setBindingState or update
    // labels.
    target.tv_plat_name = null;
    target.tv_username = null;
    target.tv_phone = null;
    target.tv_phone_status_unbind = null;
    target.tv_phone_status_binded = null;
    target.tv_wechat = null;
    target.tv_wechat_status_unbind = null;
    target.tv_wechat_status_binded = null;
    target.tv_weibo = null;
    target.tv_weibo_status_unbind = null;
    target.tv_weibo_status_binded = null;
    target.tv_email = null;
    target.tv_email_status_unbind = null;
    target.tv_email_status_binded = null;

    this.target = null;
  }
}

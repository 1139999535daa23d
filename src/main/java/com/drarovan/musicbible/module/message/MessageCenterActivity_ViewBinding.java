/*
 * Binds the message center's pager, design-library tab layout and custom tab layout from the
 * source view into the activity's fields. A missing id or wrong view type makes
 * findRequiredViewAsType throw. unbind clears all three fields and the target.
 */
package com.drarovan.musicbible.module.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.flyco.tablayout.CommonTabLayout;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity>
    implements Unbinder {

  protected T target;

  public MessageCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMessageViewPager =
        Utils.findRequiredViewAsType(source, R.id.message_view_pager, "field 'mMessageViewPager'",
            ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'",
        TabLayout.class);
    target.mCommonTabLayout =
        Utils.findRequiredViewAsType(source, R.id.id_commontablayout, "field 'mCommonTabLayout'",
            CommonTabLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so any further call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageViewPager = null;
    target.mTabLayout = null;
    target.mCommonTabLayout = null;

    this.target = null;
  }
}

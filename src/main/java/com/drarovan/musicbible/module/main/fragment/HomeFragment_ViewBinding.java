package com.drarovan.musicbible.module.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.MySwipeRefreshLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;
    target.mSwipeRefreshLayout =
      Utils.findRequiredViewAsType(source, R.id.id_swipe_refresh_layout, "field 'mSwipeRefreshLayout'",
          MySwipeRefreshLayout.class);
    target.mLinGoSearchEdit =
        Utils.findRequiredViewAsType(source, R.id.lin_go_search_edit, "field 'mLinGoSearchEdit'",
                LinearLayout.class);
    target.mBannerView =
      Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConvenientBanner.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mLinGoSearchEdit = null;
    target.mBannerView = null;

    this.target = null;
  }
}

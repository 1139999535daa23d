/*
 * Supplies a ViewPager with fragments taken from a list by position, and reports zero pages when
 * the list is null. Every page reports POSITION_NONE, so notifyDataSetChanged makes the pager drop
 * all pages and ask for them again, which picks up changes to the list.
 */
package com.drarovan.musicbible.common.widget.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.drarovan.musicbible.common.base.BaseFragment;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {

  private List<BaseFragment> fragments;

  public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // A page matches a view only when that view is the one the fragment's getView returns.
    return view == ((Fragment) object).getView();
  }

  // Always report pages as changed so they are rebuilt on notifyDataSetChanged().
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}

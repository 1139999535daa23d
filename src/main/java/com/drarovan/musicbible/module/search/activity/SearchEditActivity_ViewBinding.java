/*
 * Connects SearchEditActivity's view fields and two click handlers to the inflated layout, and
 * releases them again in unbind. The constructor looks up each required view by id and attaches
 * debouncing listeners that call doCancle and doClearContent. unbind nulls every field and
 * listener and may run only once.
 */
package com.drarovan.musicbible.module.search.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.widget.NoScrollListView;
import com.flyco.tablayout.CommonTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchEditActivity_ViewBinding<T extends SearchEditActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which marks these bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener that holds the activity.
   */
  private View cancelView;

  private View clearContentView;

  public SearchEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view isn't the stated class, and
    // the quoted string names the field in that error.
    target.et_search_edit = Utils.findRequiredViewAsType(source, R.id.et_search_edit, "field 'et_search_edit'", EditText.class);
    target.rela_part01 = Utils.findRequiredViewAsType(source, R.id.rela_part01, "field 'rela_part01'", RelativeLayout.class);
    target.hotWordsLayout = Utils.findRequiredViewAsType(source, R.id.taglayout_words_hot, "field 'hotWordsLayout'", TagFlowLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_words_history, "field 'listView'", NoScrollListView.class);
    // Looked up without a class check because the field is declared as a plain View.
    target.view_part02 = Utils.findRequiredView(source, R.id.rela_part02, "field 'view_part02'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mCommontablayout = Utils.findRequiredViewAsType(source, R.id.id_commontablayout, "field 'mCommontablayout'", CommonTabLayout.class);
    target.tv_search_advance = Utils.findRequiredViewAsType(source, R.id.tv_search_advance, "field 'tv_search_advance'", TextView.class);
    target.view_statubar = Utils.findRequiredView(source, R.id.view_statubar, "field 'view_statubar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'doCancle'");
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls doCancle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doClearContent'");
    clearContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClearContent();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_edit = null;
    target.rela_part01 = null;
    target.hotWordsLayout = null;
    target.listView = null;
    target.view_part02 = null;
    target.mViewPager = null;
    target.mCommontablayout = null;
    target.tv_search_advance = null;
    target.view_statubar = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops these views from holding a reference to the activity through
    // the anonymous classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearContentView.setOnClickListener(null);
    clearContentView = null;

    this.target = null;
  }
}

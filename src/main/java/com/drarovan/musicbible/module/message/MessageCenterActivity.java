/*
 * Hosts a two-page message center, system messages then comments, in a ViewPager with a
 * CommonTabLayout above it. onGenerate adds the fragments and the tab labels in the same order, so
 * each tab index equals its page index. It can jump to a start tab given in the intent, then links
 * the two views both ways: selecting a tab moves the pager, and swiping the pager selects the tab.
 */
package com.drarovan.musicbible.module.message;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.module.message.adapter.MessageFragmentAdapter;
import com.drarovan.musicbible.module.model.extra.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

  /**
   * Callers put an int page index under this key: 0 for system messages, 1 for comments. When it
   * is absent the default is -1 and the first page stays shown.
   */
  public static String selectedTabExtraKey = "INTENT_KEY_SELECTED_TAB";
  @BindView(R.id.id_commontablayout) CommonTabLayout mCommonTabLayout;
  private List<BaseFragment> fragments = new ArrayList<>();
  @BindView(R.id.message_view_pager) ViewPager mMessageViewPager;
  @BindView(R.id.tab_layout) TabLayout mTabLayout;
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

  /**
   * Adds no tab extra, so the center opens on the first page.
   */
  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, MessageCenterActivity.class));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_message_center;
  }

  @Override
  protected void onGenerate() {
    setTitle("消息中心");

    int selectedTabIndex = getIntent().getIntExtra(selectedTabExtraKey, -1);

    fragments.add(SystemMessageFragment.newInstance());
    fragments.add(CommentListFragment.newInstance());
    mMessageViewPager.setAdapter(
        new MessageFragmentAdapter(getSupportFragmentManager(), fragments));

    tabEntities.add(new TabEntity("系统消息", 0, 0));
    tabEntities.add(new TabEntity("评论", 0, 0));
    mCommonTabLayout.setTabData(tabEntities);

    // The pager and the tabs are each set directly here, before the listeners linking them are
    // attached.
    if (selectedTabIndex != -1) {
      mMessageViewPager.setCurrentItem(selectedTabIndex);
      mCommonTabLayout.setCurrentTab(selectedTabIndex);
    }

    mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabReselect(int position) {
        // Reselecting a tab also moves the pager, the same as a fresh selection.
        mMessageViewPager.setCurrentItem(position);
      }

      @Override
      public void onTabSelect(int position) {
        mMessageViewPager.setCurrentItem(position);
      }
    });

    mMessageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      // Keeps the tab strip in step when the user swipes between pages.
      @Override public void onPageSelected(int position) {
        mCommonTabLayout.setCurrentTab(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }
}

/*
 * Shows another user's profile: onGenerate reads the user id from the intent built by
 * createIntent, requests that user, and links the small toolbar title's fade to the app bar's
 * collapse. When the request returns a non-null user, bindUser loads the avatar and cover images,
 * sets the names and picks the feminine or masculine tab titles by gender. It then creates three
 * record-list fragments for that id and hands them to a ViewPager tied to a tab strip. Tab taps
 * and page swipes keep each other in step through two listeners. The fragments and tabs are built
 * only after the response arrives, so the pager stays empty until then.
 */
package com.drarovan.musicbible.module.user;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.base.BaseFragment;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.net.error.UrlBuilder;
import com.drarovan.musicbible.common.widget.fragment.FragmentPageAdapter;
import com.drarovan.musicbible.module.listener.PageChangeAdapter;
import com.drarovan.musicbible.module.model.extra.TabEntity;
import com.drarovan.musicbible.module.model.main.UserM;
import com.drarovan.musicbible.module.record.fragment.RecordListFragment;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 用户详情
 */
public class UserOtherDetailActivity extends BaseActivity {

  /**
   * Set from the "user_id" extra in onGenerate and also passed to every RecordListFragment.
   */
  private String userId;

  @BindView(R.id.iv_user_cover) ImageView mIvUserCover;
  @BindView(R.id.iv_user_avatar) CircleImageView mIvUserAvatar;
  @BindView(R.id.tv_user_name) TextView mTvUserName; // 大标题
  @BindView(R.id.iv_toolbar_back) ImageView mIvToolbarBack;
  @BindView(R.id.tv_toolbar_title) TextView mTvToolbarTitle; // 小标题
  @BindView(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.app_bar_layout) AppBarLayout mAppBarLayout;
  @BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
  @BindView(R.id.tab_layout) CommonTabLayout mTabLayout;
  @BindView(R.id.view_pager) ViewPager mViewPager;

  /**
   * Filled once per activity instance by an instance initializer, which reads the strings through
   * AppData's context rather than the activity's.
   */
  private List<String> tabTitlesHim = new ArrayList<String>() {
    {
      add(AppData.getContext().getString(R.string.tab_record_mime_other));
      add(AppData.getContext().getString(R.string.tab_record_collection_other));
      add(AppData.getContext().getString(R.string.tab_record_exist_other));
    }
  };
  private List<String> tabTitlesHer = new ArrayList<String>() {
    {
      add(AppData.getContext().getString(R.string.tab_record_mime_other_w));
      add(AppData.getContext().getString(R.string.tab_record_collection_other_w));
      add(AppData.getContext().getString(R.string.tab_record_exist_other_w));
    }
  };
  private List<String> currentTabTitles;
  private List<BaseFragment> fragments = new ArrayList<>();
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
  /**
   * Each array holds four icons, but initViewPager reads only as many as there are tab titles,
   * which is three for either title list.
   */
  private int[] unselectedIcons = {
      R.mipmap.tab_home_unselect, R.mipmap.tab_speech_unselect, R.mipmap.tab_contact_unselect,
      R.mipmap.tab_more_unselect
  };
  private int[] selectedIcons = {
      R.mipmap.tab_home_select, R.mipmap.tab_speech_select, R.mipmap.tab_contact_select,
      R.mipmap.tab_more_select
  };

  @Override protected int getLayoutResId() {
    return R.layout.activity_user_detail_other;
  }

  /**
   * The extra key written here must match the one read in onGenerate.
   */
  public static Intent createIntent(Context context, String userId) {
    Intent intent = new Intent(context, UserOtherDetailActivity.class);
    intent.putExtra("user_id", userId);
    return intent;
  }

  @Override protected void onGenerate() {
    // userId is assigned before loadUser because the request reads it.
    userId = getIntent().getStringExtra("user_id");
    loadUser();
    setupAppBarListener();
  }

  private void setupAppBarListener() {
    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset runs from 0 when the bar is fully expanded to minus the total scroll range
        // when it is collapsed, so the ratio goes from 0 to 1; with a range of 300 and an offset
        // of -150, the title is drawn at alpha 0.5.
        float normalizedScroll = (float) Math.abs(i) / mAppBarLayout.getTotalScrollRange();
        mTvToolbarTitle.setAlpha(normalizedScroll);
      }
    });
  }

  private void loadUser() {
    UserApi.getInstance().getUserById(userId, new Response.Listener<UserM>() {
      @Override public void onResponse(UserM response) {
        handleUser(response);
      }

      // A null user is ignored, which leaves the placeholders and an empty pager; network errors
      // go to NetErrorHandler instead.
      public void handleUser(UserM userM) {
        if (userM != null) {
          bindUser(userM);
        }
      }
    }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        NetErrorHandler.handleError(mContext, error);
      }
    }, this);
  }

  private void bindUser(UserM userM) {
    // The same avatar path is resolved twice: a "diskCover" variant cropped to a circle for the
    // avatar, and an "origin" variant used as the header cover.
    Glide.with(mContext)
        .load(
            UrlBuilder.resolveImageUrl(
                userM.getAvatar(), "diskCover"))
        .asBitmap()
        .placeholder(R.drawable.img_account_default)
        .transform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
        .dontAnimate()
        .into(mIvUserAvatar);

    Glide.with(mContext)
        .load(
            UrlBuilder.resolveImageUrl(
                userM.getAvatar(), "origin"))
        .asBitmap()
        .dontAnimate()
        .into(mIvUserCover);

    // An empty or null nickname falls back to a fixed app-name text in both the large and the
    // small title views.
    if (TextUtils.isEmpty(userM.getNickname())) {
      mTvUserName.setText("音乐圣经");
      mTvToolbarTitle.setText("音乐圣经");
    } else {
      mTvUserName.setText(userM.getNickname());
      mTvToolbarTitle.setText(userM.getNickname());
    }

    // Only the exact value "0" (female) selects the feminine titles; anything else, including
    // null, uses the masculine set.
    if ("0".equals(userM.getGender())) {
      setTitle("她的主页");
      currentTabTitles = tabTitlesHer;
    } else {
      setTitle("他的主页");
      currentTabTitles = tabTitlesHim;
    }

    // The fragment order (mine, collection, exist) must match the order of the tab titles, because
    // tab position i selects pager item i.
    addFragments();
    initViewPager();
  }

  private void addFragments() {
    fragments.add(RecordListFragment.newInstance("record_mine", userId));
    fragments.add(
        RecordListFragment.newInstance("record_collection", userId));
    fragments.add(RecordListFragment.newInstance("record_exist", userId));
  }

  private void initViewPager() {
    // Each TabEntity pairs title i with icon pair i.
    for (int i = 0; i < currentTabTitles.size(); i++) {
      tabEntities.add(new TabEntity(currentTabTitles.get(i), unselectedIcons[i], selectedIcons[i]));
    }
    mTabLayout.setTabData(tabEntities);
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {
        // Reselecting a tab also sets the pager item, which leaves the pager unchanged when that
        // page is already showing.
        mViewPager.setCurrentItem(position);
      }
    });
    FragmentPageAdapter adapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(adapter);
    // A limit of 3 with three pages keeps all of them attached while the user moves between tabs.
    mViewPager.setOffscreenPageLimit(3);
    mViewPager.addOnPageChangeListener(new PageChangeAdapter() {
      @Override public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes instead of tapping a tab.
        mTabLayout.setCurrentTab(position);
      }
    });
  }

  @OnClick(R.id.iv_toolbar_back) public void onViewClicked(View view) {
    // Only the back arrow is bound to this handler, and it closes the screen.
    switch (view.getId()) {
      case R.id.iv_toolbar_back:
        finish();
        break;
    }
  }
}

/*
 * Runs a three-page introductory ViewPager with one indicator dot per page and, on reaching the
 * last page, fades in a group of login, register and look-around options. The intent extra read in
 * readSettingsAndIndicators decides whether that option group may ever appear; when opened from
 * settings it stays hidden. onGenerate reads the extra before the page listener is installed, and
 * setupButtonListeners hides the options and wires each button to its destination.
 */
package com.drarovan.musicbible.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.module.login_register.LoginActivity;
import com.drarovan.musicbible.module.login_register.RegisterOrForgetActivity;
import com.drarovan.musicbible.module.main.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面，由ViewPager中的三个页面组成
 */
public class WalkThroughActivity extends BaseActivity {

    private TextView loginButton, registerButton, lookAroundButton;
    private ImageView indicator1, indicator2, indicator3;
    private RelativeLayout optionsLayout;

    private ViewPager mViewPager;
    private ViewListPagerAdapter pagerAdapter;
    private List<View> pages;

    //是否显示三个按钮  登录 注册 随便看看
    private boolean optionsShown = false;
    //是否是从设置页跳转过来的
    private boolean fromSettings = false;

    @Override
    protected void findViewByIDS() {

        mViewPager = myFindViewsById(R.id.walkActi_vp);
        loginButton = myFindViewsById(R.id.tv_login);
        registerButton = myFindViewsById(R.id.tv_regist);
        lookAroundButton = myFindViewsById(R.id.tv_lookaround);

        indicator1 = myFindViewsById(R.id.iv_indicator1);
        indicator2 = myFindViewsById(R.id.iv_indicator2);
        indicator3 = myFindViewsById(R.id.iv_indicator3);

        optionsLayout = myFindViewsById(R.id.rela_options);

    }

    /**
     * The extra key here must match the one read in readSettingsAndIndicators; SplashActivity
     * passes false.
     */
    public static Intent createIntent(Context context, boolean isFromSettingsActivity) {
        Intent intent = new Intent(context, WalkThroughActivity.class);
        intent.putExtra("isfromsettiong", isFromSettingsActivity);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_walk_through;
    }

    @Override
    protected void onGenerate() {
        readSettingsAndIndicators();
        initViewPager();
        setupButtonListeners();
    }

    //从intent中获得，是否是从设置页跳转过来的
    private void readSettingsAndIndicators() {
        fromSettings = getIntent().getBooleanExtra("isfromsettiong", false);
        // Only the first dot is shown at start because the pager opens on page 0 and the page
        // listener runs only when the selection changes.
        ViewUtils.hideViews(indicator1, indicator2, indicator3);
        ViewUtils.showViews(indicator1);
    }

    //viewpager的pagerAdapter
    private void initViewPager() {
        //欢迎页的三个页面
        pages = new ArrayList<View>();
        // Pages are inflated with no parent and handed to the adapter in list order, so the last
        // page index is pages.size() - 1.
        View page1 = LayoutInflater.from(this).inflate(R.layout.viewpager_item_welcom_01, null);
        View page2 = LayoutInflater.from(this).inflate(R.layout.viewpager_item_welcom_02, null);
        View page3 = LayoutInflater.from(this).inflate(R.layout.viewpager_item_welcom_03, null);

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        //adapter
        pagerAdapter = new ViewListPagerAdapter(mContext, pages);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //option按钮组的alpha动画
                if (!fromSettings) {
                    //最后一个页面才显示按钮组
                    if (!optionsShown && position == pages.size() - 1) {
                        // The group starts at alpha 0 and fades to full over 400 ms. Tracing 0, 1,
                        // 2: at position 2 the flag is still false, so the group appears; moving
                        // back to 1 takes the other branch, hides it and clears the flag.
                        optionsShown = true;
                        optionsLayout.setVisibility(View.VISIBLE);
                        optionsLayout.setAlpha(0f);
                        optionsLayout.animate().withLayer()
                                .alpha(1.0f)
                                .setDuration(400);
                    } else {
                        // Any other selection hides the group at once through GONE; the next
                        // fade-in resets alpha to 0 itself.
                        optionsShown = false;
                        optionsLayout.setVisibility(View.GONE);
                        optionsLayout.setAlpha(1f);
                        optionsLayout.animate().withLayer()
                                .alpha(0.0f)
                                .setDuration(400);
                    }
                }

                //页面指示器：只显示当前页面对应的小点
                ViewUtils.hideViews(indicator1, indicator2, indicator3);
                // Positions map one to one onto the three dots; a position outside 0 to 2 would
                // leave every dot hidden.
                switch (position) {
                    case 0:
                        ViewUtils.showViews(indicator1);
                        break;
                    case 1:
                        ViewUtils.showViews(indicator2);
                        break;
                    case 2:
                        ViewUtils.showViews(indicator3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //各个按钮的点击事件  给出跳转目的页面
    private void setupButtonListeners() {

        // Starts hidden; only the last-page selection in the pager listener reveals it, and never
        // when fromSettings is true.
        optionsLayout.setVisibility(View.GONE);
        //登陆
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login and register leave the walkthrough on the back stack so the user can
                // return to it.
                setActivityTransitionType(2);
                startActivity(LoginActivity.newIntent(mContext, 0));
            }
        });
        //注册
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setActivityTransitionType(2);
                startActivity(RegisterOrForgetActivity.createIntent(mContext, RegisterOrForgetActivity.ActivityMode.REGISTER));
            }
        });
        //随便看看
        lookAroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Look around replaces the walkthrough with MainActivity: finish removes it from
                // the stack and the slide override is applied right after.
                setActivityTransitionType(1);
                startActivity(MainActivity.createIntent(mContext));
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

    }
}

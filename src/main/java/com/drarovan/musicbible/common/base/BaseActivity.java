/*
 * Base for the app's screens. onCreate registers the activity in a shared static list, inflates
 * the subclass layout, binds views, wires the toolbar, and only then calls the subclass hook
 * onGenerate. Subclasses supply getLayoutResId and onGenerate. setupContentView runs ButterKnife
 * binding, initToolBar, findViewByIDS and initAllConfig in that order, so the toolbar views and
 * userCenter are ready when onGenerate runs. The static activityList lets closeAllActivity and
 * closeAllActivityWithOutMainActivity finish other screens; onDestroy removes the entry and passes
 * this activity to VolleyQueue.cancelAll. Every startActivity and finish plays the transition
 * chosen by activityTransitionType. onResume and onPause report page start and end to PageTracker.
 */
package com.drarovan.musicbible.common.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.fragment.FragmentBackHelper;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.util.ApkInstallUtils;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.module.login_register.LoginActivity;
import com.drarovan.musicbible.module.main.activity.MainActivity;
import com.drarovan.musicbible.module.model.sharepreferences.AppSharePre;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 继承自 AppCompatActivity，与 BaseFragment 同样的结构
 * 1、成员变量 mContext userCenter fragmentManager tv_title btn_back universal_container;
 * 2、设置布局后初始化变量
 *    ButterKnife.bind(this);
 * 3、toolbar按钮，返回处理，页面切换动画
 * 4、onGenerate()方法
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 当前存活的 Activity，onCreate 加入，onDestroy 移除
     */
    private static List<BaseActivity> activityList = new ArrayList<>();

    /**
     * Assigned in initAllConfig, so it stays null until setupContentView has run; needLogin
     * depends on it.
     */
    protected UserPrefs userCenter;

    /**
     * Set to this activity in setupContentView; isTablet reads it, so it only works after that
     * point.
     */
    protected Context mContext;
    protected FragmentManager fragmentManager;
    /**
     * tv_title and btn_back are looked up in initToolBar and stay null when the layout lacks those
     * ids; setTitle checks tv_title for null.
     */
    protected TextView tv_title;
    protected ImageView btn_back;

    /**
     * 布局的根 View
     */
    protected View universal_container;

    /**
     * 页面切换动画：0 无，1 从右侧滑入，2 从底部滑入
     */
    private int activityTransitionType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setupContentView prepares the views, toolbar and userCenter first, so
        // subclasses can use all of them inside onGenerate.
        super.onCreate(savedInstanceState);
        activityList.add(this);
        setupContentView(getLayoutResId());
        onGenerate();
    }

    /**
     * 设置 Activity 界面布局
     */
    protected void setupContentView(int layoutId) {
        // Layout ids from getLayoutResId must be positive; 0 or a negative value aborts creation
        // with IllegalStateException.
        if (layoutId < 1) {
            throw new IllegalStateException("activitty content ID not use");
        }
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        setContentView(layoutId);
        // android.R.id.content is the frame that holds the inflated layout; its first child is the
        // root view of getLayoutResId's layout.
        universal_container = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding must come after setContentView so that the annotated views already exist in the
        // hierarchy.
        ButterKnife.bind(this);
        initToolBar();
        findViewByIDS();
        initAllConfig();
    }

    /**
     * Empty hook for subclasses that still look up views by hand; it runs after binding and
     * toolbar setup.
     */
    @Deprecated
    protected void findViewByIDS() {

    }

    protected void initAllConfig() {
        userCenter = UserPrefs.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name defaults to the simple class name, e.g. LoginActivity; onPageStart and
        // onPageEnd both use getAnalyzePageName, so an override keeps the pair matched.
        PageTracker.onPageStart(getAnalyzePageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getAnalyzePageName());
    }

    /**
     * 统计打点使用的页面名
     */
    public String getAnalyzePageName() {
        return getClass().getSimpleName();
    }

    public boolean isTablet() {
        return ScreenUtils.isTablet(mContext);
    }

    protected abstract int getLayoutResId();

    protected abstract void onGenerate();

    public <T extends View> T myFindViewsById(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException where the
        // result is assigned, and an absent id yields null.
        return (T) findViewById(id);
    }

    /**
     * init title and implement
     */
    protected void initToolBar() {
        // One listener serves both the custom back button and the toolbar navigation icon, so both
        // go through onBackPressed and its fragment handling.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        };
        btn_back = myFindViewsById(R.id.toolbar_btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(back);
        }
        tv_title = myFindViewsById(R.id.toolbar_title_center);
        Toolbar toolbar = myFindViewsById(R.id.id_toolbar);
        if (toolbar != null) {
            // An empty toolbar title hides the default label; the centred tv_title shows the page
            // title instead.
            toolbar.setTitle("");
            toolbar.setNavigationOnClickListener(back);
        }
    }

    /**
     * Null titles are ignored, and so are layouts without toolbar_title_center.
     */
    public void setTitle(String title) {
        if (title != null && tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 未登录时打开登录页并返回 true
     */
    public boolean needLogin() {
        if (userCenter.isLoggedIn()) {
            return false;
        }
        // The overridePendingTransition that follows replaces the one this class's startActivity
        // just applied, so the login screen always slides in from the bottom, whatever
        // activityTransitionType is.
        startActivity(LoginActivity.newIntent(this, 1));
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        return true;
    }

    /**
     * if need login, it should not to start activity
     */
    protected void needLoginStartActivity(Intent intent) {
        // The target opens only when the user is logged in; otherwise the login screen opens and
        // the intent is dropped.
        if (!needLogin()) {
            startActivity(intent);
        }
    }

    protected void startActivity(Class<? extends BaseActivity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch through this activity, including the Class overload, plays the enter and
        // exit animations for activityTransitionType.
        super.startActivity(intent);
        showStartActivityAnim();
    }

    /**
     * Expects 0, 1 or 2 as listed on the field; any other value matches no case and leaves the
     * system default transition.
     */
    public void setActivityTransitionType(int type) {
        activityTransitionType = type;
    }

    public void showStartActivityAnim() {
        switch (activityTransitionType) {
            case 1:
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case 2:
                overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                break;
        }
    }

    /**
     * Mirrors showStartActivityAnim: type 1 slides the closing screen out to the right, and type 2
     * slides it down.
     */
    public void showFinishActivityAnim() {
        switch (activityTransitionType) {
            case 1:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case 2:
                overridePendingTransition(0, R.anim.slide_out_from_bottom);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come after super.finish to affect the closing transition.
        showFinishActivityAnim();
    }

    @Override
    public void onBackPressed() {
        // 先交给 Fragment 处理返回键
        if (!FragmentBackHelper.handleActivityBackPressed(this)) {
            // Reached only when FragmentBackHelper reports that no fragment consumed the back key.
            super.onBackPressed();
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void closeAllActivity() {
        // The loop runs over a copy, so changes that onDestroy makes to activityList cannot
        // disturb it; the caller itself is finished too.
        for (BaseActivity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    /**
     * 关闭除 MainActivity 以外的所有 Activity
     */
    public void closeAllActivityWithOutMainActivity() {
        for (BaseActivity activity : new ArrayList<>(activityList)) {
            // MainActivity and its subclasses stay; the calling activity is finished as well
            // unless it is a MainActivity.
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * 新版本安装包已下载，提示安装
     */
    public void showUpdateDialogByFile(final File apkFile) {
        // 记录提示时间，一天内不再检查更新
        AppSharePre appSharePre = AppData.getAppSharePre();
        // The time is stored before the dialog is shown, so it is recorded even when the user
        // dismisses the dialog.
        appSharePre.setUpdateShowTimeStamp(System.currentTimeMillis());
        AppData.saveAppSharePre(appSharePre);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本");
        builder.setMessage("新版本已下载完成，是否立即安装？");
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton("以后再说", null);
        builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The launch goes through this class's startActivity, so the transition animation
                // plays here too.
                startActivity(ApkInstallUtils.getInstallIntent(apkFile));
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry keeps closeAllActivity from finishing activities that are already
        // destroyed.
        activityList.remove(this);
        VolleyQueue.cancelAll(this);
    }

}

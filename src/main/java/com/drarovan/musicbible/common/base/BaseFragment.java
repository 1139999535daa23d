/*
 * Abstract base for support-library fragments that inflates the layout id given by getLayoutResId
 * and prepares it before the subclass's onGenerate runs. onCreateView calls setupContentView,
 * which inflates, binds ButterKnife, wires the optional toolbar views and runs the init hooks, and
 * only then calls onGenerate. Visibility is reported through onFragmentVisible and
 * onFragmentHidden, and page timing goes to the analytics tracker in onResume and onPause. The
 * login helpers cast the host activity to BaseActivity. On destroy, the fragment is handed to
 * VolleyQueue.cancelAll.
 */
package com.drarovan.musicbible.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.UserPrefs;
import com.drarovan.musicbible.common.net.queue.VolleyQueue;
import com.drarovan.musicbible.common.util.ScreenUtils;
import com.drarovan.musicbible.common.fragment.BackHandler;
import com.drarovan.musicbible.common.fragment.FragmentBackHelper;

/**
 * 继承自V4兼容包 Fragment
 * 1、成员变量mContext tv_title btn_back;
 * 2、生成布局View后初始化变量
 *    ButterKnife.bind(this,rootView);
 * 3、toolbar按钮，返回处理
 * 4、onGenerate()方法
 */
public abstract class BaseFragment extends Fragment implements BackHandler {


    /**
     * Filled by initAllConfig; a subclass that overrides initAllConfig without calling super
     * leaves it null.
     */
    protected UserPrefs userCenter;

    /**
     * Set in setupContentView; myFindViewsById and the toolbar lookups require it to be non-null.
     */
    protected View rootView;

    protected Context mContext;
    protected TextView tv_title;
    protected ImageView btn_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setupContentView runs before onGenerate, so onGenerate can rely on bound fields,
        // tv_title and userCenter.
        setupContentView(getLayoutResId(), inflater, container, savedInstanceState);
        onGenerate();
        return rootView;
    }

    /**
     * 设置Fragment 界面布局
     */
    protected void setupContentView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rejects ids below 1, such as an unset 0, before anything is inflated.
        if (layoutId < 1) {
            throw new IllegalStateException("activitty content ID not use");
        }
        mContext = getActivity();
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, rootView);
        initToolBar();
        findViewByIDS();
        initAllConfig();
    }

    @Deprecated
    protected void findViewByIDS() {

    }

    protected void initAllConfig() {
        userCenter = UserPrefs.getInstance();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onFragmentVisible can also fire from setUserVisibleHint, so a subclass may receive it
        // twice for one appearance and should make it idempotent.
        if (getUserVisibleHint()) {
            onFragmentVisible();
        }
        // Every onResume starts a page, and the matching end call is in onPause.
        com.analytics.agent.PageTracker.onPageStart(getAnalyzePageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.PageTracker.onPageEnd(getAnalyzePageName());
    }

    /**
     * 统计打点使用的页面名
     */
    public String getAnalyzePageName() {
        // Defaults to the subclass's simple name, e.g. a subclass HomeFragment reports
        // "HomeFragment"; override it to report a different name.
        return getClass().getSimpleName();
    }


    /**
     * 可见性变化时回调 onFragmentVisible / onFragmentHidden
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can be called before onCreateView, so these hooks should not assume
        // rootView or the bound views exist.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            onFragmentVisible();
        } else {
            onFragmentHidden();
        }
    }


    public boolean isTablet() {
        return ScreenUtils.isTablet(mContext);
    }

    /**
     * Called when the fragment becomes visible to the user.
     */
    protected void onFragmentVisible() {

    }

    /**
     * Called when the fragment becomes hidden from the user.
     */
    protected void onFragmentHidden() {

    }

    protected abstract int getLayoutResId();

    protected abstract void onGenerate();

    public <T extends View> T myFindViewsById(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the result is
        // assigned; a missing id yields null, which initToolBar relies on.
        return (T) rootView.findViewById(id);
    }

    /**
     * init title and implement
     */
    protected void initToolBar() {
        // Each toolbar view is optional; layouts without it skip the wiring.
        btn_back = myFindViewsById(R.id.toolbar_btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
        }
        tv_title = myFindViewsById(R.id.toolbar_title_center);
        Toolbar toolbar = myFindViewsById(R.id.id_toolbar);
        if (toolbar != null) {
            // Clears the Toolbar's own title text; the visible title goes through tv_title via
            // setTitle.
            toolbar.setTitle("");
        }
    }

    public void setTitle(String title) {
        // A null title, or a layout without toolbar_title_center, is ignored silently.
        if (title != null && tv_title != null) {
            tv_title.setText(title);
        }
    }


    protected void startActivity(Class<? extends BaseActivity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Both startActivity overloads end here, so the BaseActivity transition plays for every
        // launch, but only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showStartActivityAnim();
        }
    }


    protected void goBack() {
        // Routes the toolbar back button through the host activity's normal back handling.
        getActivity().onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        return FragmentBackHelper.handleFragmentBackPressed(this);
    }


    /**
     * if need login, it should not to start activity
     */
    protected void needLoginStartActivity(final Intent intent) {
        // The unchecked cast means the host must be a BaseActivity; the intent is started only
        // when needLogin() returns false.
        if (!((BaseActivity) getActivity()).needLogin()) {
            startActivity(intent);
        }
    }

    /**
     * 是否需要登录，供子类使用
     */
    protected boolean checkNeedLogin() {
        return ((BaseActivity) getActivity()).needLogin();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this fragment to VolleyQueue.cancelAll as it is destroyed.
        VolleyQueue.cancelAll(this);
    }

}

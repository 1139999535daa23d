/*
 * Main screen with a bottom bar of four tabs and a centre publish button. Index 0 to 3 picks
 * matching entries of iconViews, titleViews, normalIcons, selectedIcons, tabTitles and fragments.
 * setCurrentTab restyles the bar, bounces the chosen icon, sets the container colour and swaps the
 * fragment. Tabs change through bottomClick or through an action_switch_tab broadcast; the
 * receiver is registered in onGenerate and unregistered in onDestroy. On start the screen also
 * checks for an app update when no check time is stored or a day has passed, shows a first-run
 * guide over the publish button, requests storage permission and sets push tags.
 */
package com.drarovan.musicbible.module.main.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.analytics.event.EventTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.ApkDownloader;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.net.api.AppApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.ApkInstallUtils;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.FileUtils;
import com.drarovan.musicbible.common.util.PermissionUtils;
import com.drarovan.musicbible.common.util.PushUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.module.guide.GuideComponent;
import com.drarovan.musicbible.module.main.fragment.CategoryFragment;
import com.drarovan.musicbible.module.main.fragment.HomeFragment;
import com.drarovan.musicbible.module.main.fragment.MeFragment;
import com.drarovan.musicbible.module.main.fragment.TimeLineFragment;
import com.drarovan.musicbible.module.model.sharepreferences.AppSharePre;
import com.drarovan.musicbible.module.record.activity.PublishRecordActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class MainActivity extends BaseActivity {

    /**
     * Filled by MainActivity_ViewBinding, which is why findViewByIDS stays empty; the four tab
     * icons and titles are looked up in initTabViews instead.
     */
    @BindView(R.id.lin_container)
    FrameLayout lin_container;
    @BindView(R.id.iv_tab03)
    ImageView iv_tab03;
    @BindView(R.id.lin_tab03)
    View lin_tab03;

    /**
     * Hold the four tab icons and titles in bar order, skipping the publish slot tab03; each index
     * must match the same index in the arrays and in fragments below.
     */
    private List<ImageView> iconViews = new ArrayList<>();
    private List<TextView> titleViews = new ArrayList<>();
    private int[] normalIcons = new int[]{
            R.drawable.ic_toolbar_home_n,
            R.drawable.ic_toolbar_record_n,
            R.drawable.ic_toolbar_hot_n,
            R.drawable.ic_toolbar_account_n
    };
    private int[] selectedIcons = new int[]{
            R.drawable.ic_toolbar_home_p,
            R.drawable.ic_toolbar_record_p,
            R.drawable.ic_toolbar_hot_p,
            R.drawable.ic_toolbar_account_p
    };
    private String[] tabTitles = new String[]{"首页", "分类", "动态", "我的"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Used only to seed tabAnimating with false for each of the four tabs.
     */
    private List<Integer> tabIndexes = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(2);
            add(3);
        }
    };

    /**
     * Updated by bottomClick only; the receiver uses a local variable of the same name, so a
     * broadcast switch leaves this field unchanged.
     */
    private int currentIndex = 0;
    /**
     * True for a tab while its bounce runs, so selecting that tab again during the bounce starts
     * no second one.
     */
    private SparseArray<Boolean> tabAnimating = new SparseArray<>();

    @Override
    protected void findViewByIDS() {

    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onGenerate() {
        initTabAnimationState();
        initFragments();
        initTabViews();
        setupPublishTouch();
        registerTabReceiver();
        checkForUpdate();
        showGuideIfNeeded();
        //申请存储权限
        MainActivityPermissions.requestStoragePermission(this);
        //推送标签与别名
        PushUtils.setTags("android_2.5.0", getApplicationContext());
        PushUtils.setAlias("", getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // Sets transition type 0 before the superclass handles back, while tab switches use type
        // 1.
        setActivityTransitionType(0);
        super.onBackPressed();
    }

    private void checkForUpdate() {
        // 检查存储权限
        if (PermissionUtils.hasDeniedPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            // Without storage access no check is made, because the already-downloaded test reads
            // external storage.
            return;
        }
        long lastCheckTs = AppData.getAppSharePre().getUpdateShowTimeStamp();
        // A value of -1 means no timestamp has been stored; otherwise a check runs only once more
        // than a day has passed since the stored time.
        if (lastCheckTs == -1 || DateUtils.isOverOneDay(lastCheckTs)) {
            AppApi.getInstance().getAppVersion(
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            handleVersion(response);
                        }

                        // The reply body is taken as the version string and passed on to the
                        // download step.
                        public void handleVersion(String version) {
                            Logger.e("更新 " + version);
                            startUpdateDownload(version);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            NetErrorHandler.handleError(mContext, error);
                        }
                    }, this);
        }
    }

    private void startUpdateDownload(String version) {
        // Stops for an empty reply, a version not above 2.5.0 compared number by number
        // ("2.10.0" and "2.6.0" pass, "2.5.0" stops), or an apk already on disk.
        if (TextUtils.isEmpty(version) || StringUtils.compareVersion(version, "2.5.0") <= 0
                || isUpdateApkDownloaded(version)) {
            return;
        }
        ApkDownloader.getInstance(AppData.getContext()).downloadApk("https://api.example/app/app.apk", version);
    }

    private boolean isUpdateApkDownloaded(String version) {
        // For example, version "2.6.0" gives <external storage>/Download/app_v2.6.0.apk.
        String fileName = "app_v" + version + ".apk";
        String filePath = Environment.getExternalStorageDirectory() + "/"
                + Environment.DIRECTORY_DOWNLOADS + "/" + fileName;
        boolean result = FileUtils.isFileExists(filePath);
        if (result) {
            File destFile = new File(filePath);
            // An apk already on disk is offered through showUpdateDialogByFile, and returning true
            // stops startUpdateDownload from downloading it again.
            showUpdateDialogByFile(destFile);
        }
        return result;
    }


    private void showGuideIfNeeded() {
        // The guide keeps showing on start until isWentHomePage is set, which happens when the
        // guide is dismissed.
        if (!AppData.getAppSharePre().isWentHomePage()) {
            // 延时弹出guide view
            iv_tab03.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            }, 500);
        }
    }

    /**
     * Called as the search page opens over Home. That page is opaque and covers the whole window,
     * so no part of Home shows behind it to be blurred: nothing to do here.
     */
    public void startBlur() {
    }

    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights iv_tab03 with no extra corner radius or padding, over an overlay of alpha
        // 200.
        builder.setTargetView(iv_tab03)
                .setAlpha(200)
                .setHighTargetCorner(0)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Saving the flag here keeps the guide from showing on later launches. Home's own
                // guide follows, and it relies on fragments.get(0) being the HomeFragment added
                // first in initFragments.
                AppSharePre appSharePre = AppData.getAppSharePre();
                appSharePre.setWentHomePage(true);
                AppData.saveAppSharePre(appSharePre);
                ((HomeFragment) fragments.get(0)).waitForLayoutThenGuide();
            }
        });
        builder.addComponent(new GuideComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    private void initTabAnimationState() {
        for (Integer index : tabIndexes) {
            tabAnimating.put(index, false);
        }
    }

    private void initFragments() {
        fragments.add(HomeFragment.newInstance());
        fragments.add(CategoryFragment.newInstance());
        fragments.add(TimeLineFragment.newInstance());
        fragments.add(MeFragment.newInstance());
    }

    private void initTabViews() {
        // Icons tab01, tab02, tab04 and tab05 become indexes 0 to 3. Titles are added in the same
        // order and start hidden; they show only during a bounce.
        iconViews.add((ImageView) findViewById(R.id.iv_tab01));
        iconViews.add((ImageView) findViewById(R.id.iv_tab02));
        iconViews.add((ImageView) findViewById(R.id.iv_tab04));
        iconViews.add((ImageView) findViewById(R.id.iv_tab05));

        titleViews.add((TextView) findViewById(R.id.tv_tab01));
        titleViews.add((TextView) findViewById(R.id.tv_tab02));
        titleViews.add((TextView) findViewById(R.id.tv_tab04));
        titleViews.add((TextView) findViewById(R.id.tv_tab05));
        ViewUtils.hideViews(
                titleViews.get(0),
                titleViews.get(1),
                titleViews.get(2),
                titleViews.get(3)
        );
        // Selects Home on start, which also adds the first fragment to the container.
        setCurrentTab(0);
    }

    private void setupPublishTouch() {
        lin_tab03.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on the first touch only. If needLogin reports true, the touch is not
                // consumed and nothing opens; otherwise the Home banner is reset to its first item
                // and the raw screen point of the touch goes to PublishRecordActivity as pos_x and
                // pos_y.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (needLogin()) {
                        return false;
                    }
                    // 首页切回第一项
                    ((HomeFragment) fragments.get(0)).getBannerView().setcurrentitem(0);

                    int posX = (int) event.getRawX();
                    int posY = (int) event.getRawY();

                    EventTracker.onEvent(mContext, "PublishFromMainPage");
                    // 启动一个Activity
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From Lollipop on, the page starts with a scene transition; older
                        // versions fall back to transition type 1 and createIntent with the same
                        // coordinates.
                        Intent intent = new Intent(MainActivity.this, PublishRecordActivity.class);
                        intent.putExtra("pos_x", posX);
                        intent.putExtra("pos_y", posY);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MainActivity.this);
                        startActivity(intent, options.toBundle());
                    } else {
                        setActivityTransitionType(1);
                        startActivity(PublishRecordActivity.createIntent(mContext, posX, posY));
                    }
                }
                // Every other action is consumed, as is a down that opened the page.
                return true;
            }
        });
    }

    public void bottomClick(View view) {
        // The clicked view's tag holds the tab index as text, so tag "2" selects the third tab; a
        // missing or non-numeric tag makes parseInt throw NumberFormatException.
        int index = Integer.parseInt(view.getTag() + "");
        currentIndex = index;
        setCurrentTab(currentIndex);
    }

    private void setCurrentTab(int index) {
        // Indexes outside 0 to 3 are ignored, so a broadcast with current_index 5 changes nothing.
        if (index > 3 || index < 0) {
            return;
        }
        setActivityTransitionType(1);
        updateTabStyles(index);
        playTabBounce(index);
        updateContainerBackground(index);
        switchFragment(index);
    }

    private void updateTabStyles(int index) {
        // Every tab is reset to its normal icon, its title text and the default colour before the
        // chosen one is highlighted, so only one tab looks selected.
        for (int i = 0; i < iconViews.size(); i++) {
            titleViews.get(i).setText(tabTitles[i]);
            iconViews.get(i).setImageResource(normalIcons[i]);
        }
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setTextColor(getResources().getColor(R.color.main_bottom_tab_title_default));
        }
        iconViews.get(index).setImageResource(selectedIcons[index]);
        titleViews.get(index).setTextColor(getResources().getColor(R.color.main_bottom_tab_title_selected));
    }

    private void playTabBounce(final int index) {
        final TextView titleView = titleViews.get(index);
        final ImageView iconView = iconViews.get(index);
        // Timing: the icon rises 20 px over 300 ms, starts back down at 1000 ms and is home by
        // 1300 ms. At 1300 ms the title also hides and the flag clears, so a repeat within about
        // 1.3 s is skipped.
        if (tabAnimating.get(index)) {
            return;
        }
        tabAnimating.put(index, true);
        ViewUtils.showViews(titleView);
        ObjectAnimator.ofFloat(iconView, "translationY", 0, -20)
                .setDuration(300)
                .start();
        titleView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(iconView, "translationY", -20, 0)
                        .setDuration(300)
                        .start();
                titleView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_from_bottom));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.hideViews(titleView);
                        tabAnimating.put(index, false);
                    }
                }, 300);
            }
        }, 1000);
    }


    private void updateContainerBackground(int index) {
        switch (index) {
            // Home uses colorSecond behind the content; every other tab uses colorPrimary.
            case 0:
                //首页的背景
                lin_container.setBackgroundColor(getResources().getColor(R.color.colorSecond));
                break;
            default:
                lin_container.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 处理tab的fragment
     *
     * @param index 位置
     */
    private void switchFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // All four fragments are detached first, so only the chosen one is attached after the
        // commit. A fragment not yet added goes into id_content, and MeFragment is added under the
        // tag "MeFragment" so it can be found by that tag.
        for (Fragment f : fragments) {
            ft.detach(f);
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            ft.attach(fragment);
        } else {
            if (fragment instanceof MeFragment) {
                ft.add(R.id.id_content, fragment, "MeFragment");
            } else {
                ft.add(R.id.id_content, fragment);
            }
            ft.attach(fragment);
        }
        // Lets a switch go through even after state has been saved, for example when a broadcast
        // arrives in the background, though such a switch is lost if the state is later restored.
        ft.commitAllowingStateLoss();
    }

    protected BroadcastReceiver tabSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to tab 0 when the broadcast carries no current_index.
            int currentIndex = intent.getIntExtra("current_index", 0);
            setCurrentTab(currentIndex);
        }
    };

    private void registerTabReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_switch_tab");
        // Registered from onGenerate and unregistered in onDestroy; the two must stay paired, or
        // the receiver leaks or unregisterReceiver throws.
        registerReceiver(tabSwitchReceiver, intentFilter);
    }

    private void unregisterTabReceiver() {
        unregisterReceiver(tabSwitchReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterTabReceiver();
    }

    /**
     * 存储权限授权成功
     */
    void onStoragePermissionGranted() {

    }

    void handlePermissionRequest(PermissionRequest request) {
        // Proceeds at once, so no explanation is shown before the system asks again.
        request.proceed();
    }

    void onStoragePermissionDenied() {
        // A denial and a never-ask-again answer both lead to the same settings dialog.
        showStoragePermissionDialog();
    }

    void onStorageNeverAskAgain() {
        showStoragePermissionDialog();
    }

    /**
     * 授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to MainActivityPermissions after the superclass has handled it.
        MainActivityPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }


    private void showStoragePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("没有此权限，APP将不能正常访问图库");
        // A null listener on the negative button just closes the dialog, while the positive button
        // opens the app settings page.
        builder.setNegativeButton(getString(R.string.button_knowed), null);
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApkInstallUtils.openAppSettings(mContext);
            }
        });
        builder.show();
    }
}

/*
 * A settings screen. onGenerate sets the title and hides the change-password row for accounts that
 * signed up through weibo or weixin. settingClick dispatches on the clicked view's tag to other
 * screens, a confirm-then-clear cache flow, the app market, logout or an update check. The update
 * check is throttled by a stored timestamp and fetches the latest version. It then either hands an
 * already-downloaded APK to showUpdateDialogByFile or starts a download. Logout clears the local
 * user only after the server replies, then broadcasts a logout event and closes the other screens.
 */
package com.drarovan.musicbible.module.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.account.ApkDownloader;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.event.EventModel;
import com.drarovan.musicbible.common.net.api.AppApi;
import com.drarovan.musicbible.common.net.api.UserApi;
import com.drarovan.musicbible.common.net.error.NetErrorHandler;
import com.drarovan.musicbible.common.util.ApkInstallUtils;
import com.drarovan.musicbible.common.util.CacheUtils;
import com.drarovan.musicbible.common.util.DateUtils;
import com.drarovan.musicbible.common.util.FileUtils;
import com.drarovan.musicbible.common.util.PermissionUtils;
import com.drarovan.musicbible.common.util.PushUtils;
import com.drarovan.musicbible.common.util.StringUtils;
import com.drarovan.musicbible.common.util.ViewUtils;
import com.drarovan.musicbible.common.widget.feedback.LoadingDialogs;
import com.drarovan.musicbible.common.widget.feedback.ToastHelper;
import com.drarovan.musicbible.module.main.activity.WalkThroughActivity;
import com.drarovan.musicbible.module.user.UserInfoEditActivity;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能-设置界面,包括:修改密码,关于页,帮助与反馈
 */

public class SettingActivity extends BaseActivity {
    @Override
    protected void findViewByIDS() {
    }

    /**
     * Callers use this to open the screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }


    @BindView(R.id.tv_log_out)
    TextView tv_log_out;
    /**
     * The change-password row. checkOriginPlatform hides it for third-party sign-ups.
     */
    @BindView(R.id.rela_changePwd)
    View rela_changePwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    /**
     * Setup runs in a fixed order: title, then the password-row check, then initPlaceholder, which
     * currently does nothing.
     */
    @Override
    protected void onGenerate() {
        initTitle();
        checkOriginPlatform();
        initPlaceholder();
    }

    //------------------------------------------------------------------------------------------
    //界面标题
    private void initTitle() {
        this.setTitle("设置");
    }

    //------------------------------------------------------------------------------------------

    /**
     * 根据三方账号渠道判断: 已登录用户可否修改密码
     */
    private void checkOriginPlatform() {
        // The first match of "phone", "weibo" or "weixin" in the user's sign-up platform decides
        // the branch.
        String originPlatform = userCenter.getPersonal().getOrigin_platform();
        Logger.e("originPlatform " + originPlatform);
        //只有电话号可以修改密码
        if (originPlatform.contains("phone")) {

        } else if (originPlatform.contains("weibo")) {
            ViewUtils.hideViews(rela_changePwd);
        } else if (originPlatform.contains("weixin")) {
            ViewUtils.hideViews(rela_changePwd);
        } else if (TextUtils.isEmpty(originPlatform)) {

        }
    }

    private void initPlaceholder() {

    }

    //------------------------------------------------------------------------------------------
    //点击事件处理

    public void settingClick(View view) {
        // The tag is turned into text before parsing, so both Integer and String tags work; a view
        // with no tag yields "null" and parseInt throws. Tags -1 to 8 map to actions, and any
        // other number does nothing.
        int tag = Integer.parseInt(view.getTag() + "");
        switch (tag) {
            case -1:
                startActivity(AccountManageActivity.createIntent(mContext));
                break;
            case 0:
                startActivity(UserInfoEditActivity.getStartIntent(mContext));
                break;
            case 1:
                startActivity(ChangePwdActivity.getStartIntent(mContext));
                break;
            case 2:
                startActivity(FeedBackActivity.getStartIntent(this));
                break;
            case 3:
                // The dialog ignores back presses and outside touches, so only its two buttons can
                // close it; confirming starts the asynchronous clear before dismissing.
                final AlertDialog cacheDialog = new AlertDialog.Builder(this).create();
                cacheDialog.setMessage("是否确定清空缓存？");
                cacheDialog.setCancelable(false);
                cacheDialog.setCanceledOnTouchOutside(false);
                cacheDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                        cacheDialog.dismiss();
                    }
                });
                cacheDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cacheDialog.dismiss();
                    }
                });
                cacheDialog.show();
                break;
            case 4:
                startActivity(AboutUsActivity.createIntent(this));
                break;
            case 5:
                startActivity(WalkThroughActivity.createIntent(mContext, true));
                break;
            case 6:
                // openAppMarket throws when no market app can handle the request; the exception is
                // caught and the user gets a toast instead of a crash.
                try {
                    ApkInstallUtils.openAppMarket(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToast("检测不到已安装的应用市场");
                }
                break;
            case 7:
                // The success toast shows once the server has accepted the logout.
                logout();
                break;
            case 8:
                checkAppUpdate();
                break;
        }
    }

    //清空缓存
    private void clearCache() {
        // Disk caches are cleared on an io thread because Glide's clearDiskCache must not run on
        // the main thread. The emitted value is only a signal that triggers onNext.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                CacheUtils.clearCache(SettingActivity.this);
                Glide.get(SettingActivity.this).clearDiskCache();
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        LoadingDialogs.showWaitDialog(SettingActivity.this, "正在清除缓存...");
                    }
                }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Object integer) {
                // Glide's memory cache must be cleared on the main thread, which observeOn
                // guarantees for this callback.
                Glide.get(SettingActivity.this).clearMemory();
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure only closes the wait dialog; no toast is shown, unlike on completion.
                LoadingDialogs.dismissDialog();
            }

            @Override
            public void onComplete() {
                LoadingDialogs.dismissDialog();
                ToastHelper.showToast("清除完毕");
            }
        });
    }

    private void checkAppUpdate() {
        // Without read-storage permission the check stops early, because isUpdateDownloaded has to
        // read external storage.
        if (PermissionUtils.hasDeniedPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }

        long lastUpdateShowTime = AppData.getAppSharePre().getUpdateShowTimeStamp();

        // -1 means no update has been shown yet. Otherwise the server is asked only once more than
        // a day has passed since the stored timestamp.
        if (lastUpdateShowTime == -1 || DateUtils.isOverOneDay(lastUpdateShowTime)) {

            AppApi.getInstance()
                    .getAppVersion(new Response.Listener<String>() {
                        @Override
                        public void onResponse(String version) {
                            Logger.e("更新 " + version);
                            downloadUpdate(version);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            NetErrorHandler.handleError(mContext, error);
                        }
                    }, this);
        }

    }

    /**
     * Only versions newer than "2.5.0" are acted on; "2.5.0" itself compares as 0 and does
     * nothing. If that version's APK is already in Downloads, isUpdateDownloaded shows the install
     * dialog and the download is skipped.
     */
    private void downloadUpdate(String appVersion) {
        // The version parts are compared as numbers, so "2.10.0" is newer than "2.5.0".
        if (!TextUtils.isEmpty(appVersion) && StringUtils.compareVersion(appVersion, "2.5.0") > 0) {
            if (!isUpdateDownloaded(appVersion)) {
                ApkDownloader.getInstance(AppData.getContext())
                        .downloadApk("https://api.app-updates.example/app/app.apk", appVersion);
            }
        }
    }


    /**
     * Besides returning the result, this shows the update dialog for the file as a side effect
     * when the file exists.
     */
    private boolean isUpdateDownloaded(String versionName) {
        boolean isFileDownloaded = false;
        // For version "2.6.0" the expected path is <external
        // storage>/Download/app_v2.6.0.apk.
        String fileName = "app_v" + versionName + ".apk";
        String filePath = Environment.getExternalStorageDirectory()
                + "/"
                + Environment.DIRECTORY_DOWNLOADS
                + "/"
                + fileName;

        if (FileUtils.isFileExists(filePath)) {
            isFileDownloaded = true;
            showUpdateDialogByFile(new File(filePath));
        }

        return isFileDownloaded;
    }

    /**
     * On success the local user is cleared before the logout event is posted, so listeners already
     * see the signed-out state. Screens other than the main one are then closed, and the push
     * alias is reset to an empty string. On error the local session stays as it was.
     */
    private void logout() {
        UserApi
                .getInstance()
                .logout(this, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        ToastHelper.showToast("退出登录成功");
                        //登出
                        userCenter.clearUser();

                        //用消息总线传递登出事件
                        EventBus.getDefault().post(new EventModel("LOGOUT_EVENT_FLAG"));

                        //关闭除了首页的其他界面,回首页再操作
                        closeAllActivityWithOutMainActivity();

                        PushUtils.setAlias("", getApplicationContext());

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetErrorHandler.handleError(mContext, error);
                    }
                });
    }
}

/*
 * Shows the splash layout, checks the phone-state permission through SplashPermissions, then after
 * a one second delay opens either the walkthrough on first launch or MainActivity. Every
 * permission outcome leads to scheduleLaunch: a grant schedules it directly, the rationale case
 * re-requests at once, and denial or never-ask-again shows a dialog whose two buttons both
 * schedule it, so the app moves on even without the permission. onRequestPermissionsResult must
 * forward results to SplashPermissions for any of this to continue.
 */
package com.drarovan.musicbible.module.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.drarovan.musicbible.R;
import com.drarovan.musicbible.common.base.AppData;
import com.drarovan.musicbible.common.base.BaseActivity;
import com.drarovan.musicbible.common.util.ApkInstallUtils;
import com.drarovan.musicbible.module.model.sharepreferences.AppSharePre;

import permissions.dispatcher.PermissionRequest;

/**
 * 闪屏显示页，在这里第一启动
 * 分派权限授予方法
 * 如果用户是首次启动app就跳转到欢迎页面，否则直接跳转到主页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViewByIDS() {
        //splash页面findviewByids
    }

    @Override
    protected void onGenerate() {
        SplashPermissions.requestPhoneState(this);
    }

    //依据是否是第一次进入app，来对用户进行跳转： 欢迎页或主页
    private void launchNextScreen() {
        // Creates and saves a default preference object when none exists, so the read below is not
        // null.
        if(AppData.getAppSharePre()==null){
            AppData.saveAppSharePre(new AppSharePre());
        }
        AppSharePre appSharePre = AppData.getAppSharePre();
        // A false flag means the walkthrough has not been shown yet; it opens with fromSettings
        // false, and the flag is set and saved so the next launch goes straight to MainActivity.
        if (!appSharePre.isfirstLaunchApp()) {
            startActivity(WalkThroughActivity.createIntent(mContext, false));
            appSharePre.setIsfirstLaunchApp(true);
            AppData.saveAppSharePre(appSharePre);
        } else {
            startActivity(MainActivity.class);
        }
        // The transition override follows startActivity and finish, which is where Android applies
        // it to this switch.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    //延时1秒后跳转
    private void scheduleLaunch() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchNextScreen();
            }
        }, 1000);
    }

    void onPhoneStatePermitted() {
        scheduleLaunch();
    }

    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    void onPermissionDenied() {
        showPermissionDialog();
    }

    void onPermissionNeverAskAgain() {
        showPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashPermissions.onPhoneStatePermissionResult(this, requestCode, grantResults);
    }

    //显示权限dailog，提示权限缺失
    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("没有此权限，APP将不能正常推送消息");
        dialog.setNegativeButton(getString(R.string.button_knowed), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                scheduleLaunch();
            }
        });
        dialog.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ApkInstallUtils.openAppSettings(mContext);
                scheduleLaunch();
            }
        });
        dialog.show();
    }

}

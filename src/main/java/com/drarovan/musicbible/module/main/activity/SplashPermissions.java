/*
 * Checks the READ_PHONE_STATE permission for SplashActivity and turns the outcome into one of its
 * callbacks. requestPhoneState reports an existing grant at once, passes a request object to
 * showRationale when a rationale applies, or asks the system with request code 2. SplashActivity
 * forwards the system result to onPhoneStatePermissionResult, which sorts it into permitted,
 * denied or never-ask-again.
 */
package com.drarovan.musicbible.module.main.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * SplashActivity关于权限的辅助类
 * 判断权限并分派处理结果
 */
final class SplashPermissions {
    private static final String[] PHONE_STATE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE
    };

    static void requestPhoneState(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
            target.onPhoneStatePermitted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
            target.showRationale(new SplashPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, 2);
        }
    }

    static void onPhoneStatePermissionResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Apps targeting below Android M rely on the real permission state instead of the
                // grant array; not holding it counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
                    target.onPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStatePermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
            default:
                break;
        }
    }

    private static final class SplashPermissionRequest implements PermissionRequest {

        /**
         * Weak so a pending request does not keep the splash alive; proceed returns without asking
         * once the activity is gone.
         */
        private final WeakReference<SplashActivity> weakTarget;

        private SplashPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, 2);
        }
    }
}

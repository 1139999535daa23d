/*
 * Decides how MainActivity gets read access to external storage and reports the outcome back to
 * it. requestStoragePermission reports an existing grant at once, hands MainActivity a request
 * object to proceed with when a rationale applies, or asks the system directly with request code
 * 1. MainActivity must pass its permission result into onStoragePermissionResult, which maps it to
 * a granted, denied or never-ask-again callback. The code 1 must match in every request and in the
 * result switch, or results are ignored.
 */
package com.drarovan.musicbible.module.main.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * MainActivity关于权限的辅助类
 * 判断权限并分派处理结果
 */
final class MainActivityPermissions {
    /**
     * Shared by the check, the rationale test and both request calls, so they all ask about the
     * same permission.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.handlePermissionRequest(new MainPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
        }
    }

    static void onStoragePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // For apps targeting below Android M the grant array is not consulted; the real
                // permission state decides, and not holding it counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; proceed returns
     * without asking once the activity has been collected.
     */
    private static final class MainPermissionRequest implements PermissionRequest {

        private final WeakReference<MainActivity> weakTarget;

        private MainPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
        }
    }
}

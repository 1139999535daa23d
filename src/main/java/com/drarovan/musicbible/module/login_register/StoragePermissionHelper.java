/*
 * Runs the read-storage permission flow for RegisterStep02Activity. requestStoragePermission does
 * one of three things: it reports an existing grant, hands a StoragePermissionRequest to the
 * activity when a rationale is due, or asks the system directly with request code 0. The activity
 * must forward onRequestPermissionsResult here, so that the answer for code 0 becomes a call to
 * its granted, denied or never-ask-again method.
 */
package com.drarovan.musicbible.module.login_register;

import java.lang.ref.WeakReference;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 存储权限授权
 */
final class StoragePermissionHelper {
    /**
     * The same array drives the check, the request and the result handling, so a change here
     * affects all three.
     */
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * 请求读取文件的权限
     *
     * @param target target
     */
    static void requestStoragePermission(RegisterStep02Activity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.handlePermissionRequest(new StoragePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 0);
            }
        }
    }

    /**
     * 授权后处理回调
     *
     * @param target       target
     * @param requestCode  requestCode
     * @param grantResults grantResults
     */
    static void onRequestPermissionsResult(RegisterStep02Activity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case 0:
                // When the app targets below Android M, the result array is not relied on: the
                // permission is checked directly, and a missing one counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else {
                    // After a refusal, shouldShowRequestPermissionRationale returns false when the
                    // user chose not to be asked again, and that is what separates the two
                    // callbacks.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理权限请求提示
     * <p>
     * 实现PermissionRequest接口
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a kept request does not hold the activity alive; if the activity has been
         * collected, proceed returns without asking.
         */
        private final WeakReference<RegisterStep02Activity> activityRef;

        private StoragePermissionRequest(RegisterStep02Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            RegisterStep02Activity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 0);
        }
    }
}

/*
 * Runs the storage-read permission flow for PublishRecordActivity through the
 * PermissionsDispatcher helpers. requestStoragePermission reports an existing grant at once, hands
 * the activity a request object so it can show a rationale first, or asks the system directly. The
 * system's answer must then be passed to handlePermissionResult, which routes it to the granted,
 * denied or never-ask callback. Request code 3 ties the two steps together, and the rationale path
 * reuses it when proceed() is called.
 */
package com.drarovan.musicbible.module.record.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 读取存储权限申请
 */
final class PublishRecordPermissions {

    private static final String[] storagePermissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    static void requestStoragePermission(PublishRecordActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showRationale(new PublishRecordPermissionRequest(target));
        } else {
            // Code 3 must match the case in handlePermissionResult; any other code falls into the
            // default branch and the answer is dropped.
            ActivityCompat.requestPermissions(target, storagePermissions, 3);
        }
    }

    static void handlePermissionResult(PublishRecordActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // On a target below M, the grant results are not consulted unless the permission
                // is already held, and the request counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.onStoragePermissionGranted();
                    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                        target.onStoragePermissionDenied();
                    } else {
                        target.onStoragePermissionNeverAsk();
                    }
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class PublishRecordPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive, and proceed
         * does nothing once the activity is gone.
         */
        private final WeakReference<PublishRecordActivity> activityRef;

        private PublishRecordPermissionRequest(PublishRecordActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishRecordActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, 3);
        }
    }
}

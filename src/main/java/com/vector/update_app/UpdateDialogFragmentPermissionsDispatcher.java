/*
 * Gates UpdateDialogFragment's storage work on the write-external-storage runtime permission. If
 * the permission is already held, it calls onPermissionGranted directly; otherwise it asks the
 * fragment to request it. The request result must then go to handlePermissionResult with the same
 * request code to reach onPermissionGranted or onPermissionDenied.
 */
package com.vector.update_app;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class UpdateDialogFragmentPermissionsDispatcher {

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 0;

    private static final String[] WRITE_EXTERNAL_STORAGE_PERMISSIONS =
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private UpdateDialogFragmentPermissionsDispatcher() {
    }

    static void checkPermissionAndProceed(UpdateDialogFragment target) {
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, WRITE_EXTERNAL_STORAGE_PERMISSIONS)) {
            target.onPermissionGranted();
        } else {
            target.requestPermissions(
                    WRITE_EXTERNAL_STORAGE_PERMISSIONS, REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }


    static void handlePermissionResult(UpdateDialogFragment target, int requestCode,
                                       int[] grantResults) {

        // Any other request code falls through, and neither callback is called.
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else {
                    target.onPermissionDenied();
                }
                break;
        }
    }
}

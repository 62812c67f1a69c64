/*
 * Makes picture downloads from SearchActivity wait for the write-storage permission. A download
 * that cannot start at once is kept as a GrantableRequest in the static pendingRequest. The
 * activity's onRequestPermissionsResult hands the outcome to handlePermissionResult, which starts
 * the kept download if the permission is granted and otherwise calls showDownloadDenied. Only one
 * request is held at a time, because each new call replaces any earlier one. REQUEST_CODE_STORAGE
 * connects the system's answer back to this class.
 */
package com.user.quhua.activity;

import androidx.core.app.ActivityCompat;

import com.user.quhua.helper.DownloadHelper;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SearchActivityPermissionsDispatcher {
    private static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_CODE_STORAGE = 6;
    /**
     * Shared by every SearchActivity instance. It is replaced on each call that lacks the
     * permission and cleared after any result carrying REQUEST_CODE_STORAGE.
     */
    private static GrantableRequest pendingRequest;

    private SearchActivityPermissionsDispatcher() {
    }

    /**
     * If the first check passes, the download starts at once. Otherwise every path ends in a
     * permission request with REQUEST_CODE_STORAGE: proceedDownload calls the request's proceed(), which
     * asks for the permission itself.
     */
    static void downloadWithPermission(SearchActivity target, String url, DownloadHelper.ProgressListener listener) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.downloadFile(url, listener);
        } else {
            pendingRequest = new SearchActivityToDownloadPermissionRequest(target, url, listener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.proceedDownload(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }
    }

    static void handlePermissionResult(SearchActivity target, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored and leave pendingRequest as it is.
        if (requestCode == REQUEST_CODE_STORAGE) {
            // Every entry in grantResults must be granted before the kept download runs.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    request.grant();
                }
            } else {
                // On denial the activity's showDownloadDenied runs directly, not the request's
                // cancel().
                target.showDownloadDenied();
            }
            // Cleared on both outcomes, so a later result with the same code finds no request to
            // grant.
            pendingRequest = null;
        }
    }

    /**
     * Keeps the url and listener so a download blocked by the permission check can be started
     * later, once the permission is granted.
     */
    private static final class SearchActivityToDownloadPermissionRequest implements GrantableRequest {
        private final String url;
        private final DownloadHelper.ProgressListener listener;
        /**
         * Held weakly because pendingRequest is static. Once the activity is gone, proceed(), cancel() and
         * grant() do nothing.
         */
        private final WeakReference<SearchActivity> activityRef;

        private SearchActivityToDownloadPermissionRequest(SearchActivity activity, String url, DownloadHelper.ProgressListener listener) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void proceed() {
            SearchActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE_STORAGE);
        }

        @Override
        public void cancel() {
            SearchActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showDownloadDenied();
        }

        @Override
        public void grant() {
            SearchActivity activity = activityRef.get();
            if (activity == null) return;
            activity.downloadFile(url, listener);
        }
    }
}

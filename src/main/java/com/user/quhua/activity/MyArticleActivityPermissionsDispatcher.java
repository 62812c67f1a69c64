/*
 * Lets a MyArticleActivity download run only once the external-storage write permission is held.
 * downloadWithPermission either downloads at once, or stores a pending request and asks for the
 * permission, through showRationale when a rationale is due. The activity forwards the system's
 * answer to onRequestPermissionResult, which grants or denies that pending request and then clears
 * it.
 */
package com.user.quhua.activity;

import androidx.core.app.ActivityCompat;

import com.user.quhua.helper.DownloadHelper;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MyArticleActivityPermissionsDispatcher {
    private static final String[] WRITE_STORAGE_PERMISSIONS =
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_WRITE_STORAGE = 3;
    /**
     * Only one request can be pending: a new call without the permission replaces any earlier
     * pending request.
     */
    private static GrantableRequest pendingRequest;

    private MyArticleActivityPermissionsDispatcher() {
    }

    static void downloadWithPermission(MyArticleActivity target, String url, DownloadHelper.ProgressListener listener) {
        if (PermissionUtils.hasSelfPermissions(target, WRITE_STORAGE_PERMISSIONS)) {
            target.download(url, listener);
        } else {
            pendingRequest = new MyArticleActivityToDownloadPermissionRequest(target, url, listener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, WRITE_STORAGE_PERMISSIONS)) {
                target.showRationale(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(target, WRITE_STORAGE_PERMISSIONS, REQUEST_WRITE_STORAGE);
            }
        }
    }

    /**
     * verifyPermissions needs every entry to be granted. An empty array, as delivered when the
     * request is interrupted, counts as denied, and codes other than 3 are ignored and leave the
     * pending request in place.
     */
    static void onRequestPermissionResult(MyArticleActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                } else {
                    target.onPermissionDenied();
                }
                // The request is cleared on both outcomes, so a later result cannot replay this
                // download.
                pendingRequest = null;
                break;
            default:
                break;
        }
    }

    private static final class MyArticleActivityToDownloadPermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps a pending request from holding a destroyed activity alive. Each
         * method then does nothing once the activity is gone.
         */
        private final WeakReference<MyArticleActivity> activityRef;
        private final String url;
        private final DownloadHelper.ProgressListener listener;

        private MyArticleActivityToDownloadPermissionRequest(MyArticleActivity target, String url, DownloadHelper.ProgressListener listener) {
            this.activityRef = new WeakReference<>(target);
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void proceed() {
            MyArticleActivity target = this.activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, WRITE_STORAGE_PERMISSIONS, REQUEST_WRITE_STORAGE);
        }

        @Override
        public void cancel() {
            MyArticleActivity target = this.activityRef.get();
            if (target == null) {
                return;
            }
            target.onPermissionDenied();
        }

        @Override
        public void grant() {
            MyArticleActivity target = this.activityRef.get();
            if (target == null) {
                return;
            }
            // This uses the url and listener captured when the request was created, not those of
            // any later call.
            target.download(url, listener);
        }
    }
}

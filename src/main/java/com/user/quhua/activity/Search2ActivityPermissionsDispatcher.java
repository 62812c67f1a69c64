/*
 * Runs a download only when external storage write permission is held, and asks for it otherwise.
 * When a rationale should be shown, the request goes through the activity's proceedWithPermission;
 * otherwise requestPermissions is called directly, and both paths use request code 5. The pending
 * download is held in a static field until onRequestPermissionsResult grants it or reports denial,
 * and is then cleared.
 */
package com.user.quhua.activity;

import androidx.core.app.ActivityCompat;

import com.user.quhua.helper.DownloadHelper;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class Search2ActivityPermissionsDispatcher {
  private static final int REQUEST_CODE_DOWNLOAD = 5;

  private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static and shared, so a newer request replaces an older one that is still waiting, and only
   * the last url is downloaded on grant.
   */
  private static GrantableRequest pendingRequest;

  private Search2ActivityPermissionsDispatcher() {
  }

  static void downloadWithPermissionCheck(Search2Activity target, String url,
      DownloadHelper.ProgressListener listener) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.download(url, listener);
    } else {
      pendingRequest = new Search2ActivityToDownloadPermissionRequest(target, url, listener);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.proceedWithPermission(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE_DOWNLOAD);
      }
    }
  }

  static void onRequestPermissionsResult(Search2Activity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_DOWNLOAD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else {
          target.onPermissionDenied();
        }
        // Cleared after both outcomes, so a later result with the same code finds nothing to
        // grant.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class Search2ActivityToDownloadPermissionRequest implements GrantableRequest {
    /**
     * Weak, so a waiting request does not keep a destroyed activity alive; each callback does
     * nothing once the activity is gone.
     */
    private final WeakReference<Search2Activity> weakTarget;

    private final String url;

    private final DownloadHelper.ProgressListener listener;

    private Search2ActivityToDownloadPermissionRequest(Search2Activity target, String url,
        DownloadHelper.ProgressListener listener) {
      this.weakTarget = new WeakReference<Search2Activity>(target);
      this.url = url;
      this.listener = listener;
    }

    @Override
    public void proceed() {
      Search2Activity target = weakTarget.get();
      if (target == null) return;
      // Proceeding repeats the same request as the direct path, so the results arrive under the
      // same code.
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE_DOWNLOAD);
    }

    @Override
    public void cancel() {
      Search2Activity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }

    @Override
    public void grant() {
      Search2Activity target = weakTarget.get();
      if (target == null) return;
      target.download(url, listener);
    }
  }
}

package com.user.quhua.activity;

import androidx.core.app.ActivityCompat;

import com.user.quhua.helper.DownloadHelper;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("WeakerAccess")
final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_DOWNLOAD_STORAGE = 2;

  private static final String[] WRITE_STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static GrantableRequest pendingRequest;

  private MainActivityPermissionsDispatcher() {
  }

  static void downloadWithPermissionCheck(MainActivity target, String url, DownloadHelper.ProgressListener progressListener) {
    if (PermissionUtils.hasSelfPermissions(target, WRITE_STORAGE_PERMISSIONS)) {
      target.download(url, progressListener);
    }
    else {
      pendingRequest = new MainActivityToDownloadPermissionRequest(target, url, progressListener);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, WRITE_STORAGE_PERMISSIONS)) {
        target.proceedWithPermission(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(target, WRITE_STORAGE_PERMISSIONS, REQUEST_DOWNLOAD_STORAGE);
      }
    }
  }

  static void handlePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOAD_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        }
        else {
          target.showPermissionDenied();
        }
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class MainActivityToDownloadPermissionRequest implements GrantableRequest {
    private final WeakReference<MainActivity> weakTarget;

    private final String url;

    private final DownloadHelper.ProgressListener progressListener;

    private MainActivityToDownloadPermissionRequest(MainActivity target, String url, DownloadHelper.ProgressListener progressListener) {
      this.weakTarget = new WeakReference<>(target);
      this.url = url;
      this.progressListener = progressListener;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, WRITE_STORAGE_PERMISSIONS, REQUEST_DOWNLOAD_STORAGE);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.showPermissionDenied();
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.download(url, progressListener);
    }
  }
}

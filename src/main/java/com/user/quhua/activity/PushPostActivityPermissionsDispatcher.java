/*
 * Gates showChooseMediaDialog behind the camera, external storage and audio permissions.
 * checkAndShowWithPermissionCheck shows the dialog at once when all three are held. Otherwise it
 * asks the system with request code 4, first passing through the activity's proceedPermission when
 * a rationale is due. The activity's onRequestPermissionsResult must forward here so that a grant
 * opens the dialog and a refusal calls onPermissionDenied.
 */
package com.user.quhua.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PushPostActivityPermissionsDispatcher {
  /**
   * The result is matched on this code, so no other permission request from the activity may reuse
   * 4.
   */
  private static final int REQUEST_CHECKANDSHOW = 4;

  private static final String[] PERMISSION_CHECKANDSHOW = new String[] {"android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO"};

  private PushPostActivityPermissionsDispatcher() {
  }

  static void checkAndShowWithPermissionCheck(PushPostActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKANDSHOW)) {
      target.showChooseMediaDialog();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKANDSHOW)) {
        target.proceedPermission(new PushPostActivitySelectPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CHECKANDSHOW, REQUEST_CHECKANDSHOW);
      }
    }
  }

  static void onRequestPermissionsResult(PushPostActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKANDSHOW:
      // verifyPermissions holds only when every result is granted; one refused permission out of
      // three counts as denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showChooseMediaDialog();
      } else {
        target.onPermissionDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class PushPostActivitySelectPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep a finished activity alive; both methods
     * do nothing once it is gone.
     */
    private final WeakReference<PushPostActivity> weakTarget;

    private PushPostActivitySelectPermissionRequest(PushPostActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      PushPostActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKANDSHOW, REQUEST_CHECKANDSHOW);
    }

    @Override
    public void cancel() {
      PushPostActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}

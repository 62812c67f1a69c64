package com.user.quhua.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.user.quhua.base.App;

/**
 * After a permission was refused: opens this app's page in the system settings, where the user
 * can grant it.
 */
public class PermissionHelper {

    public static void gotoPermissionSettings() {
        Activity activity = BooActivityManager.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : App.getAppContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

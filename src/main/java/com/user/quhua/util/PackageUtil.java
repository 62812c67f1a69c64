/*
 * Asks PackageManager about each package name in turn and returns one flag per name, in the
 * array's order.
 */
package com.user.quhua.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which of the apps used for third-party sign-in are installed.
 */
public class PackageUtil {

    private static final String[] SHARE_APPS = {
            "com.tencent.mobileqq", // QQ
            "com.tencent.mm",       // WeChat
            "com.sina.weibo"        // Weibo
    };

    /**
     * Index 0 QQ, 1 WeChat, 2 Weibo.
     */
    public static boolean[] checkShareAppsInstalled(Context context) {
        boolean[] installed = new boolean[SHARE_APPS.length];
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < SHARE_APPS.length; i++) {
            try {
                pm.getPackageInfo(SHARE_APPS[i], 0);
                installed[i] = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed[i] = false;
            }
        }
        return installed;
    }
}

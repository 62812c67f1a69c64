package com.user.quhua.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version, and whether this version runs for the first time (the guide is shown
 * then).
 */
public class VersionUtil {

    private static final String LAST_VERSION_KEY = "last_version_code";

    /**
     * versionCode of the installed app, 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True the first time it is asked after an install or an update, false from then on: the
     * current version is recorded as seen.
     */
    public static boolean isNewVersion(Context context) {
        int current = getVersionCode(context);
        int last = (Integer) SPUtil.get(context, LAST_VERSION_KEY, -1);
        if (last == current) {
            return false;
        }
        SPUtil.put(context, LAST_VERSION_KEY, current);
        return true;
    }
}

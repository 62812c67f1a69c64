package com.user.quhua.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in dp, the unit the ad SDKs take for express views.
 */
public class UIUtils {

    public static float getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static float getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}

package com.user.quhua.ad.other;

import android.content.Context;

/**
 * Screen measures for sizing ad requests: template ads take their accepted width in dp.
 */
public class DeviceUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Pixels to dp, rounded: 1080 px at density 3 gives 360.
     */
    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

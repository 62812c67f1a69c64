package com.user.quhua.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The reader's night mode: dims this window only, the system brightness stays as it is.
 */
public class AppBrightnessUtil {

    private static final float NIGHT_BRIGHTNESS = 0.1f;

    public static void applyNightBrightness(Activity activity) {
        setBrightness(activity, NIGHT_BRIGHTNESS);
    }

    /**
     * Gives the window back the system brightness.
     */
    public static void restoreBrightness(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}

// Stand-in for the xmvp library's io.xujiaji.xmvp.utils.ActivityUtils (not served by Maven Central):
// the "press back twice to leave" check.
package io.xujiaji.xmvp.utils;

import android.os.SystemClock;

public class ActivityUtils {

    /** Window in which a second back press leaves. */
    private static final long EXIT_WINDOW_MS = 2000;

    private static long lastClick;

    /**
     * Returns true when this press follows an earlier one within two seconds (the caller then
     * leaves); otherwise remembers this press and returns false.
     */
    public static boolean exitBy2Click() {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < EXIT_WINDOW_MS) {
            lastClick = 0;
            return true;
        }
        lastClick = now;
        return false;
    }
}

/*
 * Lazily created singleton whose one method returns a new X5InitBuilder for the given activity.
 */
package com.ixtavia.webapp.x5webview;

import android.app.Activity;

public class X5Manager {

    private static X5Manager instance;

    public static X5Manager getInstance() {

        // The instance is made by the first call that finds the field null and is reused after
        // that.
        if (instance == null) {
            synchronized (X5Manager.class) {
                instance = new X5Manager();
            }
        }
        return instance;
    }

    /**
     * 创建一个builder
     */
    public X5InitBuilder newBuilder(Activity activity) {
        return new X5InitBuilder(activity);
    }
}

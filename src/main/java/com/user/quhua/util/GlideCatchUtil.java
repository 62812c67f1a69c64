package com.user.quhua.util;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.user.quhua.base.App;

/**
 * Empties Glide's image caches (settings: clear cache).
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil instance = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return instance;
    }

    /**
     * The disk cache may only be cleared off the main thread, so on the main thread this starts a
     * thread for it.
     */
    public void clearDiskCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(App.getAppContext()).clearDiskCache()).start();
        } else {
            Glide.get(App.getAppContext()).clearDiskCache();
        }
    }

    /**
     * The memory cache may only be cleared on the main thread; elsewhere this does nothing.
     */
    public void clearMemoryCache() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(App.getAppContext()).clearMemory();
        }
    }
}

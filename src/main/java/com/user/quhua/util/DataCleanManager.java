package com.user.quhua.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Deletes the app's cache folders (their content; the folders stay).
 */
public class DataCleanManager {

    /**
     * Empties /data/data/(package)/cache.
     */
    public static void cleanInternalCache(Context context) throws IOException {
        deleteContent(context.getCacheDir());
    }

    /**
     * Empties the cache folder on external storage, when that storage is mounted.
     */
    public static void cleanExternalCache(Context context) throws IOException {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContent(context.getExternalCacheDir());
        }
    }

    private static void deleteContent(File dir) throws IOException {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContent(child);
            }
            if (!child.delete() && child.exists()) {
                throw new IOException("cannot delete " + child);
            }
        }
    }
}

// Stand-in for the playermid library (com.xujiaji.playermid.util.Utils, not served by Maven Central).
package com.xujiaji.playermid.util;

import android.content.Context;

import java.io.File;

public class Utils {

    /** Folder under the app cache where the player keeps video files. */
    private static final String CACHE_DIR = "video-cache";

    /**
     * Deletes the player's video cache folder. (The stand-in player streams and writes nothing there,
     * so this removes only files an earlier player build left behind.)
     */
    public static void clearCache(Context context) {
        delete(new File(context.getCacheDir(), CACHE_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

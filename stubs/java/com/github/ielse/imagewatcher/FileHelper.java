// Stand-in for the ImageWatcher library (com.github.ielse.imagewatcher.FileHelper, not served by Maven
// Central): where saved pictures go. Member names are the short ones the app calls.
package com.github.ielse.imagewatcher;

import android.os.Environment;

import java.io.File;

public class FileHelper {

    /**
     * The folder DCIM/&lt;name&gt; on the shared storage, created if missing; the path has no trailing slash.
     */
    @SuppressWarnings("deprecation")
    public static String a(String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

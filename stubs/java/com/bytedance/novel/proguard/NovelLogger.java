// Stand-in for the novel SDK's logger (two spellings of each level, as its two variants use).
package com.bytedance.novel.proguard;

import android.util.Log;

public final class NovelLogger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}

// Stand-in for the novel SDK's reading-time counter: start() begins a span, endRecord() adds it
// to the total.
package com.bytedance.novel.data.timer;

import android.os.SystemClock;

public final class ReadingDurationTimer {
    private static long startedAt = -1;
    private static long totalMs;

    public static synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void endRecord() {
        if (startedAt >= 0) {
            totalMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }
}

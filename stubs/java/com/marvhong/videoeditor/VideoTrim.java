// Stand-in for the marvhong video editor's entry point (not served): a(listener) registers where
// an edited video's path is sent. The stand-in's camera and album screens edit nothing, so no
// path is ever sent.
package com.marvhong.videoeditor;

public final class VideoTrim {
    private static Listener listener;

    public interface Listener {
        void onVideoTrimmed(String path);
    }

    public static void a(Listener listener) {
        VideoTrim.listener = listener;
    }
}

// Stand-in for the novel SDK's reward-video ad slot: watching it frees the reader from ads for
// freeDuration minutes.
package com.bytedance.novel.ad;

public class NovelExcitingAd {
    private final int freeDuration;

    public NovelExcitingAd(int freeDuration) {
        this.freeDuration = freeDuration;
    }

    public int getFreeDuration() {
        return freeDuration;
    }
}

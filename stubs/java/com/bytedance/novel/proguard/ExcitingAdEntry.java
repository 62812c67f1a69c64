// Stand-in for the novel SDK's reward-video entry.
package com.bytedance.novel.proguard;

public interface ExcitingAdEntry {
    void showVideoAd();
}

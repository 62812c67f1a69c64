// Stand-in for the novel SDK's clickable reward-ad entry.
package com.bytedance.novel.proguard;

public interface ClickableAd {
    void onExcitingAdClick();
}

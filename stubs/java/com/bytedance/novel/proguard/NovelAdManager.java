// Stand-in for the novel SDK's ad service of a reader. Like the ad SDK stand-ins it has no ads:
// no chapter ad is available, a reward video ends in a video error (so no reward and no ad-free
// time), and the reader is never ad-free. Both variants' method names are here.
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class NovelAdManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean rewardVerified;

    public void onReaderStart() {
    }

    public void onReaderStop() {
    }

    public void onStart() {
        onReaderStart();
    }

    public void onStop() {
        onReaderStop();
    }

    public void showRewardVideo(Activity activity, TTRewardVideoAd.RewardAdInteractionListener listener) {
        main.post(listener::onVideoError);
    }

    public void showRewardVideo(Activity activity, TTRdVideoObject.RdVrInteractionListener listener) {
        main.post(listener::onVideoError);
    }

    public boolean isAdFree() {
        return false;
    }

    public boolean isRewardVerified() {
        return rewardVerified;
    }

    public boolean isChapterAdAvailable(String chapterId, int adIndex) {
        return false;
    }

    public boolean canShowExcitingAd(String chapterId, int adIndex) {
        return false;
    }

    public void reportChapterAd(String chapterId, int position) {
    }

    /**
     * 1 records a verified reward, anything else none.
     */
    public void updateRewardState(int rewardState) {
        rewardVerified = rewardState == 1;
    }

    public void onChapterChange(String chapterId, int chapterIndex) {
    }

    public void onPageChange(int sid) {
    }
}

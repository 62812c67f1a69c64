// Stand-in for the novel SDK's chapter ad line: the reward-video entry shown in a chapter, with
// the outcome of the last video (verified, error code and message). The two app variants override
// different hooks and call different names for the same steps, so both sets are here; a click on
// the entry goes onExcitingAdClick, then showExcitingVideo.
package com.bytedance.novel.proguard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.ad.NovelPageAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.dragon.reader.lib.ReaderClient;

public class BaseChapterAdLine implements Handler.Callback, View.OnClickListener {
    public static final String TAG = "NovelSdk.ad.BaseChapterAdLine";
    private final ReaderClient client;
    private final NovelPageAd pageAd;
    private final NovelExcitingAd excitingAd;
    private final NovelChapterDetailInfo chapterDetailInfo;
    private final int adIndex;
    private NovelAdManager adManager;
    private boolean rewardVerified;
    private int errorCode;
    private String errorMsg = "";
    private boolean clicked;

    public BaseChapterAdLine(ReaderClient client, NovelPageAd pageAd, NovelExcitingAd excitingAd,
                             NovelChapterDetailInfo chapterDetailInfo, int adIndex) {
        this.client = client;
        this.pageAd = pageAd;
        this.excitingAd = excitingAd;
        this.chapterDetailInfo = chapterDetailInfo;
        this.adIndex = adIndex;
    }

    public ReaderClient getClient() {
        return client;
    }

    public NovelExcitingAd excitingAdInfo() {
        return excitingAd;
    }

    public NovelExcitingAd getExcitingAd() {
        return excitingAd;
    }

    public NovelChapterDetailInfo chapterInfo() {
        return chapterDetailInfo;
    }

    public NovelChapterDetailInfo getChapterDetailInfo() {
        return chapterDetailInfo;
    }

    public int adIndex() {
        return adIndex;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void bindAdManager(NovelAdManager adManager) {
        this.adManager = adManager;
    }

    public NovelAdManager adManager() {
        return adManager;
    }

    public void setViewHolder(NovelAdManager adManager) {
        bindAdManager(adManager);
    }

    public NovelAdManager getAdController() {
        return adManager;
    }

    public String logTag() {
        return TAG;
    }

    // Hooks of the first variant.

    public void showExcitingVideo() {
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void reportChapterAd(String chapterId, int position) {
    }

    /**
     * Tells the ad manager how the last video ended (1 verified).
     */
    public void updateRewardState(int rewardState) {
        if (adManager != null) {
            adManager.updateRewardState(rewardState);
        }
    }

    // Hooks of the second variant.

    public boolean shouldShowExcitingAd() {
        return isAdAvailable();
    }

    public void onChapterChange(String chapterId, int chapterIndex) {
    }

    public void onPageChange(int sid) {
    }

    public void onExcitingAdClick() {
        showExcitingVideo();
    }

    // The last video's outcome.

    public void beforeShowVideo() {
        rewardVerified = false;
        errorCode = 0;
        errorMsg = "";
        clicked = false;
    }

    public void afterShowVideo() {
        NovelLogger.i(logTag(), "video requested for chapter ad " + adIndex);
    }

    public void reportVideoShow() {
        NovelLogger.i(logTag(), "video show reported for chapter ad " + adIndex);
    }

    public void notifyAdShown() {
        NovelLogger.i(logTag(), "video shown for chapter ad " + adIndex);
    }

    public void updateRewardVerified(boolean rewardVerified) {
        this.rewardVerified = rewardVerified;
    }

    public void updateErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void updateErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isRewardVerified() {
        return rewardVerified;
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorMsg() {
        return errorMsg;
    }

    public void reportAdClose(boolean rewardVerified, int errorCode, String errorMsg) {
        NovelLogger.i(logTag(), "close verified=" + rewardVerified + " error=" + errorCode + " " + errorMsg);
        updateRewardState(rewardVerified ? 1 : 0);
    }

    public void reportAdError(int errorCode, String errorMsg) {
        updateErrorCode(errorCode);
        updateErrorMsg(errorMsg);
        NovelLogger.e(logTag(), "video error " + errorCode + " " + errorMsg);
    }

    // The same steps under the second variant's names.

    public void onClick() {
        beforeShowVideo();
        clicked = true;
    }

    public void onClickSuccess() {
        afterShowVideo();
    }

    public void onEffectiveClick() {
        reportVideoShow();
    }

    public void onShow() {
        notifyAdShown();
    }

    public void onRdVerify(boolean rewardVerified) {
        updateRewardVerified(rewardVerified);
    }

    public void onError(int errorCode) {
        updateErrorCode(errorCode);
    }

    public void onErrorMsg(String errorMsg) {
        updateErrorMsg(errorMsg);
    }

    public void onError(int errorCode, String errorMsg) {
        reportAdError(errorCode, errorMsg);
    }

    /**
     * The video closed: whether the entry had been clicked, which ad it was, and whether it was
     * closed without a click.
     */
    public void onClose(boolean closedByClick, int closedById, boolean closedByClosed) {
        reportAdClose(rewardVerified, errorCode, errorMsg);
    }

    public boolean getClosedByClick() {
        return clicked;
    }

    public int getClosedById() {
        return adIndex;
    }

    public boolean getClosedByClosed() {
        return !clicked;
    }

    /**
     * A page ad of this line finished rendering: the pages are laid out again to show it.
     */
    public void onAdRendered() {
        NovelReaderView readerView = ReaderViewFinder.findReaderView(client);
        if (readerView != null) {
            readerView.refreshPages();
        }
    }

    public void onAdDataRendered() {
        onAdRendered();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        onExcitingAdClick();
    }
}

/*
 * Chapter-page variant of the rewarded-video ad line, whose outcome drives the ad-free toast.
 * showExcitingVideo builds a new reward listener on each call. The listener stores verification,
 * error code and message through BaseChapterAdLine, so onAdClose can report them and choose a
 * toast. Availability checks, chapter-ad reporting and reward-state updates all go to the client's
 * NovelAdManager, which is looked up on each call instead of being cached.
 */
package com.bytedance.novel.pangolin.commercialize.main.page

import android.os.Handler
import android.view.View
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.ad.NovelPageAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.ReaderViewFinder
import com.bytedance.novel.proguard.BaseChapterAdLine
import com.bytedance.novel.proguard.NovelAdManager
import com.bytedance.novel.proguard.ToastHelper
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dragon.reader.lib.ReaderClient

open class PageExcitingAdPresenter(
    client: ReaderClient,
    pageAd: NovelPageAd,
    ad: NovelExcitingAd?,
    chapterDetailInfo: NovelChapterDetailInfo,
    freeDuration: Int
) :
    BaseChapterAdLine(
        client, pageAd, ad, chapterDetailInfo, freeDuration
    ), Handler.Callback, View.OnClickListener {
    /**
     * Without a reader view or activity, only an error is logged. Unlike ExcitingAdPresenter, this
     * path makes no video-show report and never touches the reading timer.
     */
    override fun showExcitingVideo() {
        ReaderViewFinder.findReaderView(client)?.activity?.let { activity ->
            beforeShowVideo()
            client.getService(NovelAdManager::class.java).let { manager ->
                manager.showRewardVideo(activity, object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?,
                        errorCode: Int,
                        errorMsg: String
                    ) {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onRewardVerify5 " + rewardVerify + ",error=" + errorCode + ",msg=" + errorMsg)
                        // These are stored on the ad line, and onAdClose reads them back through
                        // isRewardVerified, errorCode and errorMsg.
                        updateRewardVerified(rewardVerify)
                        updateErrorCode(errorCode)
                        updateErrorMsg(errorMsg)
                    }

                    // The three-argument form records only the verification flag and leaves the
                    // stored error code and message as they were.
                    fun onRewardVerify(
                        rewardVerify: Boolean,
                        rewardAmount: Int,
                        rewardName: String?
                    ) {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onRewardVerify3 " + rewardVerify)
                        updateRewardVerified(rewardVerify)
                    }

                    override fun onSkippedVideo() {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onSkippedVideo")
                    }

                    override fun onAdShow() {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onAdShow")
                        // This only notifies the base class; no reading timer is stopped here,
                        // whatever freeDuration is.
                        notifyAdShown()
                    }

                    override fun onAdVideoBarClick() {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onAdVideoBarClick")
                    }

                    override fun onVideoComplete() {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onVideoComplete")
                    }

                    override fun onAdClose() {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onAdClose")
                        reportAdClose(isRewardVerified(), errorCode(), errorMsg())
                        // The toast depends on the manager's ad-free state at close time; the
                        // success text includes the free duration from excitingAdInfo().
                        if (client.getService(NovelAdManager::class.java).isAdFree()) {
                            ToastHelper.show(
                               client.context,
                                    "已开启" + excitingAdInfo()?.freeDuration + "分钟无广告畅读"
                            )
                        } else {
                            ToastHelper.show(client.context, "未看完视频，免广告失败")
                        }
                    }

                    override fun onVideoError() {
                        NovelLogger.info("NovelSdk.ad.BaseChapterAdLine", "onVideoError")
                        // Errors are reported with code -2 and show no toast.
                        reportAdError(-2, "video error")
                    }
                })
            }
            // afterShowVideo runs as soon as showRewardVideo returns, apart from the listener
            // callbacks.
            afterShowVideo()
        } ?: NovelLogger.error("NovelSdk.ad.BaseChapterAdLine", "click exciting video error:activity is null")
    }

    override fun isAdAvailable(): Boolean {
        // Availability is checked per chapter item and ad position, so slots in the same chapter
        // can give different answers.
        return client.getService(NovelAdManager::class.java).isChapterAdAvailable(chapterInfo().itemId, adIndex())
    }

    override fun reportChapterAd(chapterId: String, position: Int) {
        client.getService(NovelAdManager::class.java).reportChapterAd(chapterId, position)
    }

    override fun updateRewardState(rewardState: Int) {
        client.getService(NovelAdManager::class.java).updateRewardState(rewardState)
    }
}

/*
 * Presents a rewarded video whose outcome decides ad-free reading. showVideoAd needs the reader's
 * activity, then wraps NovelAdManager.showRewardVideo in the base class's before and after hooks
 * and reports the show. The reward listener stores the verification result, error code and message
 * through the base class, and onAdClose reads them back to report and picks a toast from the
 * manager's ad-free state. When a free duration is set, the reading timer's record ends when the
 * ad shows and the timer starts again on close.
 */
package com.bytedance.novel.pangolin.commercialize.main

import android.view.View
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.proguard.ExcitingAdEntry
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.ReaderViewFinder
import com.bytedance.novel.proguard.BaseExcitingAdLine
import com.bytedance.novel.proguard.NovelAdManager
import com.bytedance.novel.proguard.ToastHelper
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dragon.reader.lib.ReaderClient

class ExcitingAdPresenter(
    clientWrapper: ReaderClient,
    chapter: NovelChapterDetailInfo,
    excitingAd: NovelExcitingAd,
    freeDuration: Int
) : BaseExcitingAdLine(clientWrapper, chapter, excitingAd, freeDuration), View.OnClickListener, ExcitingAdEntry {
    /**
     * A value of -1 means no free duration, which turns off the reading-timer stop and restart
     * around the ad.
     */
    private var freeDurationEnabled = freeDuration != -1

    init {
        // The manager is bound up front because onAdClose later dereferences adManager() with !!.
        bindAdManager(client.getService(NovelAdManager::class.java))
    }

    override fun showVideoAd() {
        // If no reader view or activity is found, nothing is shown and only an error is logged.
        ReaderViewFinder.findReaderView(client)?.activity?.let { activity ->
            beforeShowVideo()
            client.getService(NovelAdManager::class.java).showRewardVideo(activity, rewardListener!!)
            afterShowVideo()
            reportVideoShow()
        } ?: NovelLogger.error(logTag(), "click exciting video error:activity is null")
    }

    private var rewardListener: TTRewardVideoAd.RewardAdInteractionListener? = object : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMsg: String
        ) {
            NovelLogger.info(logTag(), "onRewardVerify $rewardVerify,error=$errorCode,msg=$errorMsg")
            // These values stay on the presenter until onAdClose passes them to reportAdClose.
            updateRewardVerified(rewardVerify)
            updateErrorCode(errorCode)
            updateErrorMsg(errorMsg)
        }

        fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
            NovelLogger.info(logTag(), "onRewardVerify3 " + rewardVerify)
            updateRewardVerified(rewardVerify)
        }


        override fun onSkippedVideo() {
            NovelLogger.info(logTag(), "onSkippedVideo")
        }

        override fun onAdShow() {
            NovelLogger.info(logTag(), "onAdShow")
            notifyAdShown()
            if (freeDurationEnabled) {
                ReadingDurationTimer.endRecord()
            }
        }

        override fun onAdVideoBarClick() {
            NovelLogger.info(logTag(), "onAdVideoBarClick")
        }

        override fun onVideoComplete() {
            NovelLogger.info(logTag(), "onVideoComplete")
        }

        override fun onAdClose() {
            NovelLogger.info(logTag(), "onAdClose")
            reportAdClose(isRewardVerified(), errorCode(), errorMsg())
            adManager()!!.let {
                // The toast follows the manager's ad-free state after the video, not the verify
                // callback directly.
                if (it.isAdFree()) {
                    ToastHelper.show(
                        client.context,
                        "已开启" + excitingAdInfo().freeDuration + "分钟无广告畅读"
                    )
                } else {
                    ToastHelper.show(client.context, "未看完视频，免广告失败")
                }
            }
            if (freeDurationEnabled) {
                ReadingDurationTimer.start()
            }
        }

        override fun onVideoError() {
            NovelLogger.info(logTag(), "onVideoError")
            // Video errors go to reportAdError with code -2; no toast is shown and the timer is
            // not restarted here.
            reportAdError(-2, "video error")
        }
    }
}

/*
 * Runs a chapter-level rewarded video ad slot. A click asks the reader's NovelAdManager service to
 * show a reward video. One listener, built in init, passes the video's events back into the base
 * class callbacks. After verification it forwards the reward verdict, error code and message. On
 * close it shows a toast that says whether the reward was verified, using the free duration from
 * the exciting ad. While the video is on screen the reading-duration timer is paused in onShow and
 * restarted in onClose, but only when the slot has a client ad index.
 */
package com.bytedance.novel.pangolin.commercialize.oppo

import android.app.Activity
import android.view.View
import com.bykv.vk.openvk.TTRdVideoObject
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.proguard.BaseChapterExcitingAd
import com.bytedance.novel.proguard.ClickableAd
import com.bytedance.novel.proguard.NovelAdManager
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.ReaderUtils
import com.bytedance.novel.proguard.ToastUtils
import com.dragon.reader.lib.ReaderClient

/**
 * 章节激励广告位
 */
class ChapterExcitingAd(
        clientWrapper: ReaderClient,
        chapter: NovelChapterDetailInfo,
        excitingAd: NovelExcitingAd,
        adIndexInClient: Int
) :
    BaseChapterExcitingAd(clientWrapper, chapter, excitingAd, adIndexInClient), View.OnClickListener, ClickableAd {
    /**
     * True when the slot has a real index in the client. For example, adIndexInClient = -1 gives
     * false, so the video never stops or restarts ReadingDurationTimer.
     */
    private var readingTimerEnabled: Boolean = false
    /**
     * Always assigned in init and reused for every showRewardVideo call, so it is non-null by the
     * time onExcitingAdClick runs.
     */
    private var interactionListener: TTRdVideoObject.RdVrInteractionListener? = null

    init {
        readingTimerEnabled = adIndexInClient != -1
        //获取广告服务提供者
        setViewHolder(client.getService(NovelAdManager::class.java))

        interactionListener = object : TTRdVideoObject.RdVrInteractionListener {

            override fun onSkippedVideo() {
                NovelLogger.i(TAG, "onSkippedVideo")
            }

            // Forwards the verdict first, then the error code and the message as separate calls,
            // so the base class gets all three even when verification succeeded.
            override fun onRdVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String) {
                NovelLogger.i(TAG, "onRewardVerify ${rewardVerify},error=${errorCode},msg=${errorMsg}")
                //看完广告
                onRdVerify(rewardVerify,rewardAmount,rewardName)
                //错误信息
                this@ChapterExcitingAd.onError(errorCode)
                this@ChapterExcitingAd.onErrorMsg(errorMsg)
            }

            // Not an override but a local helper called by the five-argument callback; it keeps
            // only the verdict flag and drops the reward amount and name.
            fun onRdVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                this@ChapterExcitingAd.onRdVerify(rewardVerify)
            }

            override fun onVideoComplete() {
                NovelLogger.i(TAG, "onVideoComplete")
            }

            override fun onVideoError() {
                NovelLogger.i(TAG, "onVideoError")
                // Reports a fixed code -2 with its own message, whereas onRdVerify passes on the
                // code the video SDK gave.
                this@ChapterExcitingAd.onError(-2, "video error")
            }

            override fun onVideoBarClick() {
                NovelLogger.i(TAG, "onAdVideoBarClick")
            }

            override fun onClose() {
                NovelLogger.i(TAG, "onAdClose")
                // The three close-reason getters are read from the base class at close time and
                // handed back in one call before the toast is chosen.
                this@ChapterExcitingAd.onClose(this@ChapterExcitingAd.getClosedByClick(),
                    this@ChapterExcitingAd.getClosedById(),
                    this@ChapterExcitingAd.getClosedByClosed())

                // The toast follows the controller's reward-verified state, so it reflects
                // whatever onRdVerify recorded earlier in this playback.
                if(adController!!.isRewardVerified()){
                    ToastUtils.show(this@ChapterExcitingAd.client.context,"已开启${exitingAd.getFreeDuration()}分钟无广告畅读")
                }else{
                    ToastUtils.show(this@ChapterExcitingAd.client.context,"未看完视频，免广告失败")
                }

                // Restarts the reading timer stopped in onShow, so both ends apply only when
                // readingTimerEnabled.
                if(readingTimerEnabled){
                    ReadingDurationTimer.start()
                }
            }

            override fun onShow() {
                NovelLogger.i(TAG, "onAdShow")
                this@ChapterExcitingAd.onShow()
                if(readingTimerEnabled){
                    ReadingDurationTimer.endRecord()
                }
            }
        }
    }

    override fun onExcitingAdClick() {
        // The activity comes from the reader view. Without one no video can start, so the click is
        // only logged and none of the click callbacks fire.
        val activity: Activity? = ReaderUtils.getReaderView(this.client)?.getActivity()
        if (activity != null) {
            // onClick fires before the video request; onClickSuccess and onEffectiveClick fire as
            // soon as showRewardVideo returns, without waiting for playback or verification.
            this.onClick()
            client.getService(NovelAdManager::class.java).showRewardVideo(activity, interactionListener!!)
            this.onClickSuccess()
            this.onEffectiveClick()
        } else {
            NovelLogger.e(TAG, "click exciting video error:activity is null")
        }
    }
}

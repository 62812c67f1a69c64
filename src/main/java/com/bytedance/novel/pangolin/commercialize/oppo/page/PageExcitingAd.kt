/*
 * Runs a page-level rewarded ad slot. It passes eligibility checks and chapter and page changes to
 * NovelAdManager. Each click starts a reward video with a fresh listener. The listener passes
 * show, verification, error and close events into the base ad-line callbacks. On close it shows a
 * toast that says whether the service reports the reward as verified. The class is open, so
 * subclasses may override these hooks.
 */
package com.bytedance.novel.pangolin.commercialize.oppo.page

import android.app.Activity
import com.bykv.vk.openvk.TTRdVideoObject
import com.bytedance.novel.ad.NovelExcitingAd
import com.bytedance.novel.ad.NovelPageAd
import com.bytedance.novel.data.item.NovelChapterDetailInfo
import com.bytedance.novel.proguard.BaseChapterAdLine
import com.bytedance.novel.proguard.NovelAdManager
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.ReaderUtils
import com.bytedance.novel.proguard.ToastUtils
import com.dragon.reader.lib.ReaderClient

/**
 * 分页激励广告位
 */
open class PageExcitingAd(
        client: ReaderClient,
        pageAd: NovelPageAd,
        ad: NovelExcitingAd?,
        chapterDetailInfo: NovelChapterDetailInfo,
        pageSid: Int
) :
        BaseChapterAdLine(client, pageAd,ad, chapterDetailInfo, pageSid) {

    override fun shouldShowExcitingAd(): Boolean {
        // Eligibility is keyed by the chapter's item id together with this slot's adIndex, both
        // taken from the base class.
        return client.getService(NovelAdManager::class.java).canShowExcitingAd(chapterDetailInfo.getItemId(), adIndex)
    }

    override fun onChapterChange(chapterId: String, chapterOrigIndex: Int) {
        client.getService(NovelAdManager::class.java).onChapterChange(chapterId, chapterOrigIndex)
    }

    override fun onPageChange(sid: Int) {
        client.getService(NovelAdManager::class.java).onPageChange(sid)
    }

    override fun onExcitingAdClick() {
        // The activity comes from the reader view; when it is null the click is only logged and no
        // click callbacks fire.
        val activity: Activity? = ReaderUtils.getReaderView(this.client)?.getActivity()
        if (activity != null) {
            this.onClick()
            // A new anonymous listener is built per click, so nothing recorded inside it carries
            // over from one playback to the next.
            client.getService(NovelAdManager::class.java).showRewardVideo(activity, object : TTRdVideoObject.RdVrInteractionListener {
                override fun onSkippedVideo() {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onSkippedVideo")
                }

                // Passes the verdict first, then the SDK's error code and message as separate
                // calls, so all three reach the base class even on success.
                override fun onRdVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String) {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onRewardVerify5 ${rewardVerify},error=${errorCode},msg=${errorMsg}")
                    //看完广告
                    this@PageExcitingAd.onRdVerify(rewardVerify)
                    //错误信息
                    this@PageExcitingAd.onError(errorCode)
                    this@PageExcitingAd.onErrorMsg(errorMsg)
                }

                fun onRdVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onRewardVerify3 ${rewardVerify}")
                    this@PageExcitingAd.onRdVerify(rewardVerify)
                }

                override fun onVideoComplete() {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onVideoComplete")
                }

                override fun onVideoError() {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onVideoError")
                    // Reports a fixed code -2 with its own message instead of an SDK code.
                    this@PageExcitingAd.onError(-2, "video error")
                }

                override fun onVideoBarClick() {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onAdVideoBarClick")
                }

                override fun onClose() {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onAdClose")
                    // The close-reason getters are read from the base class at close time and
                    // handed back in one call before the toast is picked.
                    this@PageExcitingAd.onClose(this@PageExcitingAd.getClosedByClick(),
                            this@PageExcitingAd.getClosedById(),
                            this@PageExcitingAd.getClosedByClosed())

                    // Verification is read from the service itself. The reading timer is not
                    // touched here, unlike in ChapterExcitingAd.
                    if(client.getService(NovelAdManager::class.java).isRewardVerified()){
                        // excitingAd is nullable in this class, so the free duration is read with
                        // ?..
                        ToastUtils.show(client.context,"已开启${excitingAd?.getFreeDuration()}分钟无广告畅读")
                    }else{
                        ToastUtils.show(client.context,"未看完视频，免广告失败")
                    }
                }

                override fun onShow() {
                    NovelLogger.i("NovelSdk.ad.BaseChapterAdLine", "onAdShow")
                    this@PageExcitingAd.onShow()
                }

            })
            // Called as soon as showRewardVideo returns; unlike the chapter slot, no
            // onEffectiveClick follows.
            onClickSuccess()
        } else {
            NovelLogger.e("NovelSdk.ad.BaseChapterAdLine", "click exciting video error:activity is null")
        }
    }
}

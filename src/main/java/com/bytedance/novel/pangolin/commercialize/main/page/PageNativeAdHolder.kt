/*
 * Adapts a TTNativeExpressAd to the reader's NovelAdData through a small state value. renderAd
 * moves state 0 to 1 and starts rendering, the render callbacks set 2 on success or 3 on failure,
 * and release sets 4. A successful render stores the express view and its size, then hands off to
 * the chapter ad line or attaches the view to the container. Show and click callbacks feed the
 * base class's reporting, and a dislike flags the ad and refreshes the reader pages.
 */
package com.bytedance.novel.pangolin.commercialize.main.page

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.bytedance.novel.pangolin.commercialize.main.SimpleDislikeCallback
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelAdData
import com.bytedance.novel.proguard.NovelReaderClient
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class PageNativeAdHolder(private var expressAd: TTNativeExpressAd, type: String, client: NovelReaderClient) :
    NovelAdData(type, client) {
    override fun isVideoLayout(): Boolean {
        val imageMode = expressAd.imageMode
        // Mode 15 is both a video layout and a video type in getAdType, while mode 16 is a video
        // layout but an image type.
        return imageMode == 15 || imageMode == 16
    }

    override fun renderAd(activity: Activity?, client: NovelReaderClient) {
        // Only a holder in state 0 renders; any later call, including after failure (3) or release
        // (4), is logged and ignored.
        if (state() == 0) {
            expressAd.setExpressInteractionListener(expressListener)
            expressAd.setDislikeCallback(activity, object : SimpleDislikeCallback() {
                override fun onSelected(index: Int, reason: String) {
                    super.onSelected(index, reason)
                    NovelLogger.info(
                        "NovelSdk.ad.NovelAdData",
                        "dislike onSelected $index  $reason ----> ${this@PageNativeAdHolder.adInfo()}"
                    )
                    // The flag is set before refreshPages, so the refresh runs with the ad already
                    // marked disliked.
                    this@PageNativeAdHolder.updateDisliked(true)
                    client.readerViewReference()?.get()?.refreshPages()
                    this@PageNativeAdHolder.onDislikeSelected(index, reason)
                }
            })
            NovelLogger.info("NovelSdk.ad.NovelAdData", "render start")
            expressAd.render()
            updateState(1)
        } else {
            NovelLogger.info("NovelSdk.ad.NovelAdData", "ignore preDraw because state=${state()}")
        }
    }

    private val expressListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            NovelLogger.info("NovelSdk.ad.NovelAdData", "onAdClicked $type")
            reportClick()
        }

        override fun onAdShow(view: View?, type: Int) {
            NovelLogger.info("NovelSdk.ad.NovelAdData", "${chapterInfo()?.title},onAdShow $type")
            // The show time uses elapsedRealtime, a monotonic clock that wall-clock changes do not
            // affect.
            updateShowTime(SystemClock.elapsedRealtime())
            reportShow()
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            NovelLogger.info("NovelSdk.ad.NovelAdData", "onRenderSuccess $width,$height，${layoutInfo()}")
            updateAdView(expressAd.expressAdView)
            updateWidth(width)
            updateHeight(height)
            updateState(2)
            // The elvis falls back to attaching the view to container() when the chapterAdLine()
            // chain yields null, as when there is no ad line; with neither, the view just stays
            // stored.
            chapterAdLine()?.onAdRendered() ?: container()?.let { attachAdView(it) }
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            NovelLogger.error("NovelSdk.ad.NovelAdData", "onRenderFail:code=$code, msg=$msg")
            updateState(3)
        }

    }

    override fun getAdType(): String {
        return expressAd.imageMode.let {
            if (it == 5 || it == 15)
                "video"
            else
                "image"
        }
    }

    override fun release() {
        NovelLogger.info("NovelSdk.ad.NovelAdData", "release ${chapterInfo()?.title} ad ${state()}")
        expressAd.destroy()
        updateState(4)
    }
}

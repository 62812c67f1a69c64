/*
 * Wraps a native express ad object as NovelAdData for the reader's pages. preDraw wires up the
 * interaction and dislike listeners, starts rendering and moves a numeric state forward. The
 * render callbacks store the rendered view and its size. Then they either notify the owning page
 * ad line or attach the view straight to a container. release destroys the ad object. The state
 * goes from 0 to 1 in preDraw, to 2 or 3 on render success or failure, and to 4 on release.
 */
package com.bytedance.novel.pangolin.commercialize.oppo.page

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.bykv.vk.openvk.TTNtExpressObject
import com.bytedance.novel.pangolin.commercialize.oppo.DislikeCallbackAdapter
import com.bytedance.novel.proguard.NovelAdData
import com.bytedance.novel.proguard.NovelLogger
import com.bytedance.novel.proguard.NovelReaderClient

class PageExpressAd(ad: TTNtExpressObject, type: String, client: NovelReaderClient) : NovelAdData(type, client) {

    private var expressAd: TTNtExpressObject = ad

    /**
     * One listener instance, registered on the ad in preDraw and shared by every event of this ad.
     */
    private val interactionListener = object : TTNtExpressObject.ExpressNtInteractionListener {

        override fun onClicked(view: View?, type: Int) {
            NovelLogger.i("NovelSdk.ad.NovelAdData", "onAdClicked $type")
            onAdClicked()
        }

        override fun onShow(view: View?, type: Int) {
            NovelLogger.i("NovelSdk.ad.NovelAdData", "${chapterDetailInfo?.getTitle()},onAdShow $type")
            // The show time uses elapsedRealtime, a monotonic clock that wall-clock changes do not
            // affect, and is recorded before onAdShow is reported.
            updateShowTime(SystemClock.elapsedRealtime())
            onAdShow()
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            NovelLogger.i("NovelSdk.ad.NovelAdData", "onRenderSuccess $width,$height")
            // The view, width and height are stored before the state becomes 2, so code reacting
            // to the render finds them already set.
            updateAdView(expressAd.getExpressNtView())
            updateWidth(width);
            updateHeight(height);
            updateState(2)

            // If a page ad line exists, it is told the data has rendered. Otherwise, if a
            // container is already set, the view attaches to it directly. With neither, the
            // rendered view just waits.
            pageAdLine?.onAdDataRendered() ?: let {
                container?.let { adContainer ->
                    attachToContainer(adContainer)
                }
            }
        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            NovelLogger.e("NovelSdk.ad.NovelAdData", "onRenderFail:code=$code, msg=$msg")
            updateState(3)
        }
    }

    override fun preDraw(activity: Activity?, client: NovelReaderClient) {
        // Only state 0 goes ahead, so repeated preDraw calls neither register listeners again nor
        // render twice.
        if (state == 0) {
            expressAd.setExpressInteractionListener(interactionListener)
            expressAd.setDislikeCallback(activity, object : DislikeCallbackAdapter() {
                override fun onSelected(value: Int, reason: String) {
                    NovelLogger.i("NovelSdk.ad.NovelAdData", "dislike onSelected $value  $reason ----> ${adType}")
                    // The ad is marked disliked before the reader view refreshes, so the refresh
                    // can see the flag. onAdDislike then reports the value and reason.
                    this@PageExpressAd.updateDisliked(true)
                    val readerView = client.getReaderViewRef()?.get()
                    readerView?.refresh()
                    onAdDislike(value, reason)
                }
            })
            NovelLogger.i("NovelSdk.ad.NovelAdData", "render start")
            expressAd.render()
            updateState(1)
        } else {
            NovelLogger.i("NovelSdk.ad.NovelAdData", "ignore preDraw because state=${state}")
        }
    }

    override fun isVertical(): Boolean {
        // Image modes 15 and 16 count as vertical. Modes 5 and 15 count as video in getMediaType,
        // so mode 15 is both.
        return expressAd.getImageMode() == 15 || expressAd.getImageMode() == 16
    }

    override fun getMediaType(): String {
        return if (expressAd.getImageMode() == 5 || expressAd.getImageMode() == 15) {
            "video"
        } else {
            "image"
        }
    }

    override fun release() {
        NovelLogger.i("NovelSdk.ad.NovelAdData", "release ${chapterDetailInfo?.getTitle()} ad ${state}")
        // Destroys the ad object and sets state 4, whatever the earlier state was.
        expressAd.destroy()
        updateState(4)
    }
}

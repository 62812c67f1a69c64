/*
 * Reader extension that adds ads to reading: its listener appends an AdPagingProcessor to the
 * paging processors and forwards reader start and stop to the client's NovelAdManager.
 */
package com.bytedance.novel.pangolin.commercialize.main

import com.bytedance.novel.base.BaseReaderListener
import com.bytedance.novel.base.BaseReaderExtension
import com.bytedance.novel.proguard.NovelAdManager
import com.bytedance.novel.proguard.AdPagingProcessor
import com.bytedance.novel.proguard.NovelReaderClient
import com.bytedance.novel.proguard.PagingProcessor
import java.util.ArrayList

class MainAdProvider : BaseReaderExtension() {

    override fun createListener(): BaseReaderListener {
        return PagingAdListener()
    }

    class PagingAdListener : BaseReaderListener() {
        private var adService: NovelAdManager? = null

        override fun onAttach(client: NovelReaderClient) {
            super.onAttach(client)
            // The manager is fetched once on attach; before that, and after onDestroy clears it,
            // the safe calls make start and stop no-ops.
            adService = client.getService(NovelAdManager::class.java)
        }

        override fun addPagingProcessors(pagingProcessorList: ArrayList<PagingProcessor>) {
            super.addPagingProcessors(pagingProcessorList)
            // It is added after the base processors, so it comes last in the list.
            pagingProcessorList.add(AdPagingProcessor())
        }

        override fun onStart() {
            super.onStart()
            adService?.onReaderStart()
        }

        override fun onStop() {
            super.onStop()
            adService?.onReaderStop()
        }

        override fun onDestroy() {
            super.onDestroy()
            adService = null
        }
    }
}

/*
 * Gives the reader an ad line whose lifecycle is tied to the reader's NovelAdManager service.
 * attach fetches the service, onStart and onStop forward to it, and detach drops the reference.
 * The line also appends an AdPagingProcessor to the paging processors.
 */
package com.bytedance.novel.pangolin.commercialize.oppo

import com.bytedance.novel.base.BaseAdLine
import com.bytedance.novel.base.BaseAdProvider
import com.bytedance.novel.proguard.AdPagingProcessor
import com.bytedance.novel.proguard.NovelAdManager
import com.bytedance.novel.proguard.NovelReaderClient
import com.bytedance.novel.proguard.PagingProcessor
import java.util.ArrayList

class OppoAdProvider : BaseAdProvider() {

    override fun createAdLine(): BaseAdLine {
        return OppoAdLine()
    }

    class OppoAdLine : BaseAdLine() {

        /**
         * Null before attach and after detach. The ?. calls below make onStart and onStop reach no
         * service in those windows.
         */
        private var adService: NovelAdManager? = null

        override fun attach(client: NovelReaderClient) {
            super.attach(client)
            adService = client.getService(NovelAdManager::class.java)
        }

        override fun addPagingProcessors(pagingProcessorList: ArrayList<PagingProcessor>) {
            super.addPagingProcessors(pagingProcessorList)
            // Added after the base class has added its own processors, so it sits after them in
            // the list.
            pagingProcessorList.add(AdPagingProcessor())
        }

        override fun onStart() {
            super.onStart()
            adService?.onStart()
        }

        override fun onStop() {
            super.onStop()
            adService?.onStop()
        }

        override fun detach() {
            super.detach()
            adService = null
        }
    }
}

// Stand-in for the novel SDK's reader lifecycle listener; the hooks do nothing by default.
package com.bytedance.novel.base;

import com.bytedance.novel.proguard.NovelReaderClient;
import com.bytedance.novel.proguard.PagingProcessor;

import java.util.ArrayList;

public class BaseReaderListener {
    private NovelReaderClient client;

    public void onAttach(NovelReaderClient client) {
        this.client = client;
    }

    public void addPagingProcessors(ArrayList<PagingProcessor> pagingProcessorList) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        client = null;
    }
}

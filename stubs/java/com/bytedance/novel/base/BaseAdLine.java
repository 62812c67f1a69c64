// Stand-in for the novel SDK's ad line of a reader (the other variant's reader listener); the
// hooks do nothing by default.
package com.bytedance.novel.base;

import com.bytedance.novel.proguard.NovelReaderClient;
import com.bytedance.novel.proguard.PagingProcessor;

import java.util.ArrayList;

public class BaseAdLine {
    private NovelReaderClient client;

    public void attach(NovelReaderClient client) {
        this.client = client;
    }

    public void addPagingProcessors(ArrayList<PagingProcessor> pagingProcessorList) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void detach() {
        client = null;
    }
}

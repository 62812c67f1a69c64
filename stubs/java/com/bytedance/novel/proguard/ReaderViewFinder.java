// Stand-in for the novel SDK's lookup of a client's reader view; null when it is gone.
package com.bytedance.novel.proguard;

import com.dragon.reader.lib.ReaderClient;

public final class ReaderViewFinder {

    public static NovelReaderView findReaderView(ReaderClient client) {
        return client instanceof NovelReaderClient
                ? ((NovelReaderClient) client).readerViewReference().get() : null;
    }
}

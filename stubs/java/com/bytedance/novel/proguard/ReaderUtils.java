// Stand-in for the novel SDK's reader helpers (the other variant's name for ReaderViewFinder).
package com.bytedance.novel.proguard;

import com.dragon.reader.lib.ReaderClient;

public final class ReaderUtils {

    public static NovelReaderView getReaderView(ReaderClient client) {
        return ReaderViewFinder.findReaderView(client);
    }
}

// Stand-in for the novel SDK's reader client: the engine client of one open book, holding its
// reader view and the ad manager service.
package com.bytedance.novel.proguard;

import com.dragon.reader.lib.ReaderClient;

import java.lang.ref.WeakReference;

public class NovelReaderClient extends ReaderClient {
    private final WeakReference<NovelReaderView> readerView;

    public NovelReaderClient(NovelReaderView readerView) {
        super(readerView.getContext());
        this.readerView = new WeakReference<>(readerView);
        registerService(NovelAdManager.class, new NovelAdManager());
    }

    public WeakReference<NovelReaderView> readerViewReference() {
        return readerView;
    }

    public WeakReference<NovelReaderView> getReaderViewRef() {
        return readerView;
    }
}

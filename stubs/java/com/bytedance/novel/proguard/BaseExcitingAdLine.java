// Stand-in for the novel SDK's chapter-level reward-video line (no page ad). A click on the entry
// shows the video when the subclass is an ExcitingAdEntry.
package com.bytedance.novel.proguard;

import android.view.View;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.dragon.reader.lib.ReaderClient;

public class BaseExcitingAdLine extends BaseChapterAdLine {

    public BaseExcitingAdLine(ReaderClient client, NovelChapterDetailInfo chapter, NovelExcitingAd excitingAd,
                              int freeDuration) {
        super(client, null, excitingAd, chapter, freeDuration);
    }

    @Override
    public void onClick(View v) {
        if (this instanceof ExcitingAdEntry) {
            ((ExcitingAdEntry) this).showVideoAd();
        }
    }
}

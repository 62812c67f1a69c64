// Stand-in for the novel SDK's chapter reward-video ad of the second variant, which names its
// slot "exitingAd".
package com.bytedance.novel.proguard;

import com.bytedance.novel.ad.NovelExcitingAd;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.dragon.reader.lib.ReaderClient;

public class BaseChapterExcitingAd extends BaseChapterAdLine {

    public BaseChapterExcitingAd(ReaderClient client, NovelChapterDetailInfo chapter, NovelExcitingAd excitingAd,
                                 int adIndexInClient) {
        super(client, null, excitingAd, chapter, adIndexInClient);
    }

    public NovelExcitingAd getExitingAd() {
        return excitingAdInfo();
    }
}

// Stand-in for the novel SDK's in-page ad slot.
package com.bytedance.novel.ad;

public class NovelPageAd {
}

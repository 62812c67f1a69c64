/*
 * Wraps one NativeExpressADData2 ad as a list row whose item type is fixed at
 * ComicReadAdapter.TYPE_AD, so the comic reading adapter gives it the ad row type.
 */
package com.user.quhua.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.user.quhua.adapter.ComicReadAdapter;

public class ReadTTFeedAdEntity implements MultiItemEntity {

    public final NativeExpressADData2 ttFeedAd;

    public ReadTTFeedAdEntity(NativeExpressADData2 ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public int getItemType() {
        return ComicReadAdapter.TYPE_AD;
    }
}

/*
 * Binds comic chapters into rows. Ad entries show only an image, and regular chapters show title,
 * date, view count and at most one of four purchase markers. The marker depends on the chapter's
 * status, the public chargeEnabled flag, and whether bought covers the chapter. defaultThumb fills
 * in missing thumbnails when charging is on. The public fields are read at bind time.
 */
package com.user.quhua.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.R;
import com.user.quhua.helper.DateFormatHelper;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BoughtEntity;
import com.user.quhua.model.entity.ComicChapterEntity;
import com.user.quhua.util.PicLoad;

import java.util.ArrayList;

public class ComicChapterAdapter extends BaseQuickAdapter<ComicChapterEntity, BaseViewHolder> {

    public boolean chargeEnabled = false;
    public BoughtEntity bought;
    public String defaultThumb;

    public ComicChapterAdapter() {
        super(R.layout.item_comic_chapter, new ArrayList<>());
    }

    /**
     * No purchase data means not bought, and an isVip above 1 counts every chapter as bought.
     * Otherwise the id must appear in getBought(), which must not be null. The subtraction unboxes
     * each Integer, so equal ids match even when the Integer objects differ.
     */
    private boolean isBought(int chapterId) {
        if (bought == null) {
            return false;
        }
        if (bought.getIsVip() > 1) {
            return true;
        }
        for (Integer boughtId : bought.getBought()) {
            if (boughtId - chapterId == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicChapterEntity item) {
        ImageView imgAd = helper.b(R.id.imgAd);
        View tvAd = helper.b(R.id.tvAd);
        AdEntity adEntity = item.getAdEntity();
        // The ad image is loaded from the chapter item's own thumb, not from the AdEntity.
        if (adEntity != null) {
            imgAd.setVisibility(View.VISIBLE);
            tvAd.setVisibility(View.VISIBLE);
            PicLoad.load(mContext, item.getThumb(), imgAd);
            helper.a(R.id.imgAd);
            return;
        } else {
            tvAd.setVisibility(View.GONE);
            imgAd.setVisibility(View.GONE);
        }
        ImageView imgChapter = helper.b(R.id.imgChapter);
        if (chargeEnabled) {
            imgChapter.setVisibility(View.VISIBLE);
            String thumb = item.getThumb();
            // defaultThumb replaces only a null or empty thumb; if both are empty, the empty value
            // goes to PicLoad.
            if (!TextUtils.isEmpty(defaultThumb) && TextUtils.isEmpty(thumb)) {
                thumb = defaultThumb;
            }
            PicLoad.load(mContext, thumb, imgChapter);
        } else {
            imgChapter.setVisibility(View.GONE);
        }

        boolean isBought = isBought(item.getChapterId());
        // Example: a status 1 chapter with charging on shows imgPaid if bought, imgNeedBuy if not;
        // with charging off, it shows imgPaid2 or imgNeedBuy2. Any other status makes all four
        // flags false.
        helper.a(R.id.tvChapterName, item.getTitle())
                .a(R.id.tvChapterUpdateTime, DateFormatHelper.getInstance().formatDate(item.getCreateDate()))
                .a(R.id.tvViewNum, String.valueOf(item.getSum()))
                .b(R.id.imgPaid, item.getStatus() == 1 && chargeEnabled && isBought)
                .b(R.id.imgNeedBuy, item.getStatus() == 1 && chargeEnabled && !isBought)
                .b(R.id.imgPaid2, item.getStatus() == 1 && !chargeEnabled && isBought)
                .b(R.id.imgNeedBuy2, item.getStatus() == 1 && !chargeEnabled && !isBought);
    }
}

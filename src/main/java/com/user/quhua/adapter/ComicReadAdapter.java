/*
 * Backs a reader list that mixes comic page images and native express ads, keyed by view type:
 * TYPE_IMAGE rows use item_read and TYPE_AD rows use layout_read_ad. Page images load at screen
 * width, with a height scaled from the page's own size. Ad rows move the ad's view into the row
 * container. On recycle, the big-image view's SubsamplingScaleImageView is recycled.
 */
package com.user.quhua.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.view.BigImageView;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.user.quhua.R;
import com.user.quhua.base.App;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ReadTTFeedAdEntity;
import com.user.quhua.util.PicLoad;
import com.user.quhua.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicReadAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Each must equal the item type its entities report, since convertItem dispatches on the row's
     * view type.
     */
    public static int TYPE_IMAGE = 1;
    public static int TYPE_AD = 2;

    private int screenWidth;

    public ComicReadAdapter() {
        super(new ArrayList<>());
        a(TYPE_IMAGE, R.layout.item_read);
        a(TYPE_AD, R.layout.layout_read_ad);
        // Measured once at construction and used for every page.
        screenWidth = ScreenUtils.getScreenWidth(App.getAppContext());
    }

    @Override
    public void setNewData(List data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MultiItemEntity) item);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        // Any view type other than TYPE_IMAGE is treated as an ad row, and its item is cast to
        // ReadTTFeedAdEntity.
        if (helper.getItemViewType() == TYPE_IMAGE) {
            ComicContentEntity.ContentsBean contentsBean = (ComicContentEntity.ContentsBean) item;
            BigImageView img = helper.b(R.id.img);
            // Keeps the page's aspect ratio at full width. Example: an 800 by 2400 page on a 1080
            // px screen gives 2400 * 1080 / 800 = 3240. A width of 0 gives Infinity or NaN, which
            // the cast turns into Integer.MAX_VALUE or 0.
            int imgHeight = (int) (contentsBean.getHeight() * screenWidth * 1.0F / contentsBean.getWidth());
            PicLoad.loadBigImage(screenWidth, imgHeight, contentsBean.getUrl(), img);
        } else {
            ReadTTFeedAdEntity ttAd = (ReadTTFeedAdEntity) item;
            NativeExpressADData2 ttFeedAd = ttAd.ttFeedAd;
            if (ttFeedAd == null) {
                return;
            }
            FrameLayout itemRoot = helper.b(R.id.itemRoot);
            // Clears the container so a recycled row holds no earlier ad view.
            itemRoot.removeAllViews();
            // detach the ad view from a previous parent before re-adding it
            ViewGroup oldParent = (ViewGroup) ttFeedAd.getAdView().getParent();
            // A view can have only one parent, and addView throws if the ad view is still attached
            // elsewhere.
            if (oldParent != null) {
                oldParent.removeAllViews();
            }
            PicLoad.loadAsset(mContext, "about_our_logo.jpg", helper.b(R.id.imgAdBottom));
            itemRoot.addView(ttFeedAd.getAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Every recycle goes through recycleImage, which also runs the superclass handling.
        recycleImage((BaseViewHolder) holder);
    }

    public void recycleImage(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        View view = holder.b(R.id.img);
        // Ad rows stop here when no view is found for R.id.img.
        if (view == null) return;
        BigImageView img = (BigImageView) view;
        // Recycling the scale view releases its decoded image, and the next bind loads it again
        // through PicLoad.loadBigImage.
        SubsamplingScaleImageView ssiv = img.getSSIV();
        if (ssiv != null) {
            ssiv.recycle();
        }
    }

}

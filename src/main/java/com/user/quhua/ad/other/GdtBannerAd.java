/*
 * Loads one GDT banner straight into the given container and reports the banner view itself as the
 * loaded ad. Each load replaces the previous view, and destroy releases the current one.
 */
package com.user.quhua.ad.other;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerAd implements IAdLoader {
    private static final String TAG = "GdtBannerAd";
    private Activity activity;
    private ViewGroup container;
    private UnifiedBannerView bannerView;

    public GdtBannerAd(Activity context, ViewGroup container) {
        this.activity = context;
        this.container = container;
    }

    @Override
    public void load(final IAdListener listener) {
        // Only one banner view is live at a time; the old one is released before its replacement
        // is built.
        if (bannerView != null) {
            bannerView.destroy();
        }

        bannerView = new UnifiedBannerView(activity, "GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onFailed();
            }

            @Override
            public void onADReceive() {
                // The banner view is already in the container; the manager only learns of it.
                listener.onLoaded(bannerView);
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {
            }
        });

        // The container is emptied before the new view goes in, so repeated loads never stack
        // banners.
        container.removeAllViews();
        container.addView(bannerView, createLayoutParams());
        bannerView.loadAD();
    }

    /**
     * Width is the full display width in pixels and height keeps a 6.4 to 1 ratio; for a 1080 px
     * wide display, 1080 / 6.4 = 168.75, rounded to 169 px.
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

        int width = displaySize.x;
        int height = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }

    @Override
    public void destroy() {
        // Releases the current view only; the container keeps it until the next load empties it.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}

// Stand-in for the novel SDK's in-page ad: one ad object placed on a reader page, with its render
// state (0 new, 1 rendering, 2 rendered, 3 failed, 4 released), its view and size. The two app
// variants override different hooks (renderAd/isVideoLayout/getAdType or
// preDraw/isVertical/getMediaType), so each hook falls back on its counterpart.
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.novel.data.item.NovelChapterDetailInfo;

public class NovelAdData {
    private static final String TAG = "NovelSdk.ad.NovelAdData";
    private final String type;
    private final NovelReaderClient client;
    private int state;
    private long showTime;
    private View adView;
    private float width;
    private float height;
    private boolean disliked;
    private ViewGroup container;
    private BaseChapterAdLine adLine;
    private NovelChapterDetailInfo chapterInfo;

    public NovelAdData(String type, NovelReaderClient client) {
        this.type = type;
        this.client = client;
    }

    /**
     * Where the reader puts this ad: the page container, the ad line it belongs to and its
     * chapter.
     */
    public void attach(ViewGroup container, BaseChapterAdLine adLine, NovelChapterDetailInfo chapterInfo) {
        this.container = container;
        this.adLine = adLine;
        this.chapterInfo = chapterInfo;
    }

    public void renderAd(Activity activity, NovelReaderClient client) {
    }

    public void preDraw(Activity activity, NovelReaderClient client) {
        renderAd(activity, client);
    }

    public boolean isVideoLayout() {
        return false;
    }

    public boolean isVertical() {
        return isVideoLayout();
    }

    public String getAdType() {
        return "image";
    }

    public String getMediaType() {
        return getAdType();
    }

    public void release() {
        updateState(4);
    }

    public int state() {
        return state;
    }

    public int getState() {
        return state;
    }

    public void updateState(int state) {
        this.state = state;
    }

    public void updateShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void updateAdView(View adView) {
        this.adView = adView;
    }

    public void updateWidth(float width) {
        this.width = width;
    }

    public void updateHeight(float height) {
        this.height = height;
    }

    public void updateDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void reportClick() {
        NovelLogger.i(TAG, "click " + adInfo());
    }

    public void reportShow() {
        NovelLogger.i(TAG, "show " + adInfo());
    }

    public void onAdClicked() {
        reportClick();
    }

    public void onAdShow() {
        reportShow();
    }

    public void onDislikeSelected(int index, String reason) {
        NovelLogger.i(TAG, "dislike " + index + " " + reason + " " + adInfo());
    }

    public void onAdDislike(int index, String reason) {
        onDislikeSelected(index, reason);
    }

    public String adInfo() {
        return "NovelAdData{type=" + type + ", state=" + state + ", disliked=" + disliked
                + ", showTime=" + showTime + "}";
    }

    public String layoutInfo() {
        return width + "x" + height;
    }

    public NovelChapterDetailInfo chapterInfo() {
        return chapterInfo;
    }

    public NovelChapterDetailInfo getChapterDetailInfo() {
        return chapterInfo;
    }

    public BaseChapterAdLine chapterAdLine() {
        return adLine;
    }

    public BaseChapterAdLine getPageAdLine() {
        return adLine;
    }

    public ViewGroup container() {
        return container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Shows the rendered ad view as the container's only child.
     */
    public void attachAdView(ViewGroup container) {
        if (adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }

    public void attachToContainer(ViewGroup container) {
        attachAdView(container);
    }
}

/*
 * Shows one chapter of a comic as a vertical list of pages, with a top bar, a bottom bar, a banner
 * slot and a feed ad added after the last page. The work and chapter IDs come from the intent or
 * saved state. Every chapter change goes through presenter.onChapterChanged, which answers through
 * showComicContent. That method records reading history, fills the adapter and, for a priced
 * chapter, decides whether to show only the first pages under a buy popup. Taps and scrolling
 * toggle the bars, and the previous and next buttons reload ads before changing chapter.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.piasy.biv.BigImageViewer;
import com.jaeger.library.StatusBarUtil;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.user.quhua.R;
import com.user.quhua.ad.other.AdLoadMgr;
import com.user.quhua.ad.other.IAdListener;
import com.user.quhua.ad.other.TTBannerAd;
import com.user.quhua.adapter.ComicReadAdapter;
import com.user.quhua.adapter.DislikeDialog;
import com.user.quhua.base.App;
import com.user.quhua.base.BaseActivity;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.ComicReadContract;
import com.user.quhua.glide_load.ProgressInterceptor;
import com.user.quhua.helper.AdHelper;
import com.user.quhua.helper.AutoBuyHelper;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ReadTTFeedAdEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.popupwindow.BuyChapterPopupWindow;
import com.user.quhua.popupwindow.CommentPopupWindow;
import com.user.quhua.popupwindow.ReadSettingPopupWindow;
import com.user.quhua.presenter.ComicReadPresenter;
import com.user.quhua.util.BooActivityManager;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ScreenUtils;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.widget.ReadThreeClickView;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.ArrayList;

/**
 * 【漫画阅读】
 */
public class ComicReadActivity extends BaseActivity<ComicReadPresenter> implements ComicReadContract.View {

    /**
     * Reports taps on its top, middle and bottom thirds; the listener is attached in
     * onListenerCircle.
     */
    @BindView(R.id.recycler)
    ReadThreeClickView mRecycler;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.layoutBottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.layoutTop)
    RelativeLayout mLayoutTop;
    @BindView(R.id.adView)
    ViewGroup adView;

    private ComicReadAdapter adapter;
    private CommentPopupWindow commentPopup;
    private ReadSettingPopupWindow settingPopup;

    /**
     * Written to and read from a Bundle by ComicReadActivityAutoSaveState under the key mWorkId.
     */
    @AutoRestore
    int workId;     // 漫画ID
    /**
     * Overwritten by showComicContent with the chapter actually shown, so later reloads and the
     * buy popup use the current chapter, not the one first opened.
     */
    @AutoRestore
    int chapterId;  // 漫画章节ID

    private ComicContentEntity contentEntity;   // 漫画内容实体类
    private AdEntity adEntity;

    /**
     * Read from preferences in onInitCircle and changed by the settings popup; when false, taps on
     * the top and bottom thirds do nothing.
     */
    private boolean canScrollPageByClick = true; // 是否可以通过点击滑动屏幕

    /**
     * These extra keys must match the ones onIntentHandle reads, where a missing extra becomes 0.
     */
    public static void start(Context context, int workId, int chapterId) {
        Intent starter = new Intent(context, ComicReadActivity.class);
        starter.putExtra("work_id", workId);
        starter.putExtra("chapter_id", chapterId);
        context.startActivity(starter);
    }

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;
        StatusBarUtil.b(this, null);
        StatusBarUtil.e(this);
    }

    @Override
    public void onIntentHandle(Intent intent) {
        workId = intent.getIntExtra("work_id", 0);
        chapterId = intent.getIntExtra("chapter_id", 0);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_comic_read;
    }

    /**
     * This is 48 dp in pixels, set in onInitCircle; the banner is shifted down by this amount
     * while the bars are hidden.
     */
    private int topBarHeight;   // 顶部工具栏高度

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        topBarHeight = ScreenUtils.dp2px(this, 48);
        // 状态栏填充
        if (Build.VERSION.SDK_INT > 19) {
            // post defers the change until the view is attached. The status bar height is added to
            // the bar's height and used as top padding: a 48 dp bar under a 24 dp status bar
            // becomes 72 dp tall and keeps 48 dp for its content.
            mLayoutTop.post(() -> {
                // 定高
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTop.getLayoutParams();
                int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
                params.height += statusBarHeight;
                mLayoutTop.setLayoutParams(params);
                // 填充
                mLayoutTop.setPadding(0, statusBarHeight, 0, 0);
            });
        }

        // The first chapter is requested here, and its content arrives through showComicContent.
        WaitHelper.show(this, 2);
        presenter.onChapterChanged(workId, chapterId);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(false);
        adapter = new ComicReadAdapter();
        // The adapter is bound before any data arrives, so showComicContent only swaps its list.
        adapter.bindToRecyclerView(mRecycler);
        // The preference defaults to true when it was never set.
        canScrollPageByClick = (Boolean) SPUtil.get(this, "isCanScrollPageByClick", true);
        // AD
        loadAd();
    }

    // Banner ----------------------------------------------------------------------------- Start

    private AdLoadMgr adLoadMgr;

    /**
     * Called at start and on every previous or next press. The banner loader is built once and
     * reused, while the feed ad is dropped and requested again each time.
     */
    private void loadAd() {
        if (adLoadMgr == null) {
            adLoadMgr = new AdLoadMgr(this, AdLoadMgr.TYPE_BANNER,
                    adView, new IAdListener() {
                @Override
                public void onLoaded(Object ad) {
                    // A GDT banner puts itself into adView; only a TT banner is rendered here.
                    if (ad instanceof TTNativeExpressAd) showBannerAd((TTNativeExpressAd) ad);
                }

                @Override
                public void onTick(long second) {
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onDismissed() {
                }
            });
        }
        adLoadMgr.loadAd();

        // FeedAD
        if (feedAd != null && feedAd.ttFeedAd != null) {
            // The old ad's row goes with it, so a chapter that stays shows one ad, not two.
            showFeedAd(null);
            feedAd.ttFeedAd.destroy();
            feedAd = null;
        }
        // The lambda parameter shadows the feedAd field; showFeedAd wraps the new ad into that
        // field and appends it to the list.
        AdHelper.getInstance().loadNativeExpressFeed(this, feedAd -> showFeedAd(feedAd));
    }

    /**
     * The current feed ad row; this same object sits in the adapter's data, and onDestroy removes
     * it from there.
     */
    ReadTTFeedAdEntity feedAd;

    /**
     * A null ad means removal. The first ReadTTFeedAdEntity found in the list has its position
     * passed to adapter.c, and the loop stops there, so one row is handled per call.
     */
    private void showFeedAd(NativeExpressADData2 ad) {
        if (ad == null) {
            for (Object item : adapter.getData()) {
                if (item instanceof ReadTTFeedAdEntity) {
                    int position = adapter.getData().indexOf(item);
                    adapter.c(position);
                    return;
                }
            }
            return;
        }
        feedAd = new ReadTTFeedAdEntity(ad);
        refreshFeedAd();
    }

    /**
     * banner
     */
    private void showBannerAd(TTNativeExpressAd ad) {
        // The rendered view enters adView only on render success and replaces whatever the slot
        // held; both listeners are attached before render is called.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e(TTBannerAd.class.getSimpleName(), "onRenderSuccess");
                adView.removeAllViews();
                adView.addView(view);
            }

        });

        // Passing false builds no dialog and attaches only the ad library's dislike callback.
        setupAdDislike(ad, false);

        ad.render();

    }

    /**
     * With confirm true, a dialog listing the ad's filter words is built. If there are no words,
     * the method returns before any callback is attached.
     */
    private void setupAdDislike(TTNativeExpressAd ad, boolean confirm) {
        if (confirm) {
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo.getFilterWords());
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //点击弹窗中的选项后，移除广告
                    adView.removeAllViews();
                }
            });
        }

        // Every dislike choice empties adView, so the banner stays hidden until a later render
        // adds a view again.
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adView.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });

    }

    // Banner ------------------------------------------------------------------------------- End

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading goes through showComicContent again. That closes the popup if the chapter no
        // longer has a price, or refreshes it with the new price otherwise.
        if (buyChapterPopup != null && buyChapterPopup.isShowing()) {
            // 刷新价格
            presenter.onChapterChanged(workId, chapterId);
        }
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();

        mRecycler.setOnClickThreeSpaceListener(new ReadThreeClickView.OnClickThreeSpaceListener() {
            // 点击翻页时滑动的距离（像素）
            int scrollDistance = ScreenUtils.dp2px(ComicReadActivity.this, 500);

            @Override
            public void onTopThirdClick() {
                // 上一页
                if (!canScrollPageByClick) return;
                mRecycler.smoothScrollBy(0, -scrollDistance, new LinearInterpolator());
            }

            @Override
            public void onMiddleThirdClick() {
                // 显示/隐藏导航栏
                setBarsVisible(mLayoutTop.getVisibility() == View.GONE);
            }

            @Override
            public void onBottomThirdClick() {
                // 下一页
                if (!canScrollPageByClick) return;
                mRecycler.smoothScrollBy(0, scrollDistance, new LinearInterpolator());
            }


        });

        // 使用滑动检测实现“通过滑动隐藏导航栏”
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false at the end of the list and
                // canScrollVertically(-1) at its start. So the bars show when scrolling up or
                // resting at either end, and hide on any downward scroll in between: dy = 30
                // mid-list hides them, dy = -5 shows them.
                boolean isBottom = !mRecycler.canScrollVertically(1);
                boolean isTop = !mRecycler.canScrollVertically(-1);
                boolean isScrollUp = dy < 0;
                setBarsVisible(isScrollUp || isBottom || isTop);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Hidden bars translate the banner down by topBarHeight pixels; showing the bars sets it back
     * to 0.
     */
    private void setBarsVisible(boolean visible) {
        if (visible) {
            StatusBarUtil.f(this);
            mLayoutTop.setVisibility(View.VISIBLE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            adView.setTranslationY(0);
        } else {
            StatusBarUtil.e(this);
            mLayoutTop.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.GONE);
            // 广告下移一个顶部工具栏的高度
            adView.setTranslationY(topBarHeight);
        }
    }

    @Override
    public void showComicContent(ComicContentEntity entity) {
        this.contentEntity = entity;
        // chapterId is compared before the next line overwrites it, so reloading the same chapter,
        // for example after a purchase, keeps the scroll position.
        if (chapterId != contentEntity.getChapterId()) // 章节变化时回到顶部
            mRecycler.scrollToPosition(0);
        chapterId = contentEntity.getChapterId();

        // 保存阅读记录
        WorkEntity work = SQLHelper.getInstance().getWorkById(workId);
        // The stored row from getWorkById is passed along with the latest title, thumbnail and
        // chapter, so each shown chapter updates the reading history for this work.
        SQLHelper.getInstance().saveWork(work, workId,
                contentEntity.getWorkTitle(), contentEntity.getWorkThumb(), contentEntity.getTitle(), contentEntity.getChapterId());


        mTvTitle.setText(contentEntity.getTitle());           // 更新章节标题
        // If the popup is still up while the chapter has no price, the popup is marked bought and
        // closed, and the method returns without changing the list.
        if (buyChapterPopup != null && buyChapterPopup.isShowing()) {
            if (entity.getPriceBean() == null) {
                buyChapterPopup.setBought(true);
                buyChapterPopup.dismiss();
                return;
            }
        }
        // 需要更新的是章内容
        // 需要显示购买框的话，只显示4张内容
        if (entity.getPriceBean() == null) {
            // A copy of the page list is passed, so later inserts and removals in the adapter
            // leave the entity's list unchanged.
            adapter.setNewData(new ArrayList<>(contentEntity.getContents()));
            setBarsVisible(true);
        } else {
            // notBought is true when the entity has no bought record.
            if (checkAndShowBuyPopup(entity.getPriceBean(), contentEntity.getTitle(), entity.getBoughtEntity() == null)) {
                // The preview keeps at most four pages: a 10-page chapter shows pages 0 to 3, and
                // a 3-page chapter shows all 3.
                adapter.setNewData(new ArrayList<>(contentEntity.getContents().subList(0, contentEntity.getContents().size() <= 4 ? contentEntity.getContents().size() : 4)));
            } else {
                adapter.setNewData(new ArrayList<>(contentEntity.getContents()));
            }
        }
    }

    /**
     * 插入信息流广告
     */
    private void refreshFeedAd() {
        // Skips while the list is empty, so the ad is never the only row; with 12 pages the
        // position is 12, after the last page.
        if (adapter.getData().size() == 0) return;
        if (feedAd == null) return;
        int position = adapter.getData().size();
        // 从固定列表的尾巴位置插入到视图尾巴
        adapter.b(position, feedAd);
    }

    // 点击下一章的次数
    private int pageTurnCount = 0;

    @Override
    public void showCommentSent() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void showAd(AdEntity adEntity) {
        // An entity with status 0 is ignored; otherwise it is kept and the banner slot is made
        // visible.
        if (adEntity == null || adEntity.getStatus() == 0) {
            return;
        }
        this.adEntity = adEntity;
        adView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btnBack, R.id.btnSetting, R.id.btnLookList, R.id.btnPre, R.id.btnNext})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btnBack:
                // 返回
                finish();
                break;
            case R.id.btnSetting:
                // 设置
                showSettingPopup();
                break;
            // The contents screen is started only if one is not already open, and this screen
            // closes either way.
            case R.id.btnLookList:
                //已打开目录，点图标不再重新打开
                if (!BooActivityManager.getInstance().hasActivity(ComicThemeActivity.class.getSimpleName())) {
                    ComicThemeActivity.start(this, workId);
                }
                finish();
                break;
        }

        // Every button reaches this point, including those handled above. Without content, any
        // press just retries the current chapter, so previous and next do nothing until a chapter
        // has arrived.
        if (contentEntity == null) {
            // 重新加载
            presenter.onChapterChanged(workId, chapterId);
            return;

        }
        switch (view.getId()) {
            case R.id.btnPre:
                loadAd();
                if (contentEntity == null) return;
                // 上一章
                if (contentEntity.getIsPrev() == 1) {
                    WaitHelper.show(this);
                    adapter.setNewData(new ArrayList<>());
                    presenter.onChapterChanged(workId, contentEntity.getPrevChapterId());
                } else {
                    ToastUtil.getInstance().show(R.string.already_start_page);
                }
                break;
            case R.id.btnNext:
                // 播放全屏广告
                if (++pageTurnCount % 6 == 0 && !AdHelper.getInstance().showAd()) {
                    pageTurnCount--;
                    // No ad could be shown: the chapter still changes, and the next press tries again.
                }

                loadAd();
                if (contentEntity == null) return;
                // 下一章
                if (contentEntity.getIsNext() == 1) {
                    WaitHelper.show(this);
                    adapter.setNewData(new ArrayList<>());
                    presenter.onChapterChanged(workId, contentEntity.getNextChapterId());
                } else {
                    ToastUtil.getInstance().show(R.string.already_end_page);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ProgressInterceptor's shared listener map and cancels every pending
        // BigImageViewer load before the ads are released.
        ProgressInterceptor.LISTENER_MAP.clear();
        BigImageViewer.imageLoader().cancelAll();
        if (adLoadMgr != null)
            adLoadMgr.destroy();
        if (feedAd != null) {
            // The feed row is taken out of the adapter's list before its ad object is destroyed.
            adapter.getData().remove(feedAd);
            feedAd.ttFeedAd.destroy();
            feedAd = null;
        }
    }

    private void showSettingPopup() {
        // The popup is built once and reused; its callback updates only this activity's flag.
        if (settingPopup == null) {
            settingPopup = new ReadSettingPopupWindow(this);
            settingPopup.setListener(new ReadSettingPopupWindow.OnChangedListener() {
                @Override
                public void onChanged(boolean canScrollPageByClick) {
                    ComicReadActivity.this.canScrollPageByClick = canScrollPageByClick;
                }
            });
        }
        settingPopup.showDimmed();
    }

    private void showCommentPopup() {
        if (commentPopup == null) {
            commentPopup = new CommentPopupWindow(this);
            commentPopup.setListener(comment -> sendComment(comment));
        }
        commentPopup.showDimmed();
    }

    private void sendComment(String comment) {
        // Uses the chapter of the shown content, so contentEntity must be set before a comment is
        // sent.
        presenter.onSendComment(workId, contentEntity.getChapterId(), comment);
    }

    /**
     * Created on first need by BuyPopupShow and reused for later chapters; onRestart and
     * showComicContent check whether it is showing.
     */
    BuyChapterPopupWindow buyChapterPopup;

    /**
     * True until the first check, so the first priced chapter always gets the popup. Later, a
     * bought chapter with isOwnBuy false and no popup open takes the price-request path.
     */
    private boolean priceShown = true;

    /**
     * 控制价格弹框什么时机弹出，和能否自动购买
     *
     * @return 是否加载第一章试读的内容
     */
    private boolean checkAndShowBuyPopup(ComicContentEntity.PriceBean bean, String title, boolean notBought) {

        // Returns true when the popup is shown and the content should be cut to the preview.
        // Otherwise the price is requested: on failure the popup is shown, on success nothing
        // happens, and the full content is loaded.
        // A popup still up (back from sign-in or the wallet) is refreshed, not bought behind.
        if (priceShown || notBought || AutoBuyHelper.isOwnBuy() || (buyChapterPopup != null && buyChapterPopup.isShowing())) {
            priceShown = false;
            new BuyPopupShow(this, bean, notBought, title);
            return true;
        } else {
            // 获取价格
            Http.getInstance().requestChapterPrice(workId, chapterId, ModelHelper.createObserver(presenter.getDisposables(), new NetRequestListenerImp<Result>() {
                @Override
                public void onSuccess(Result entity) {
                }

                @Override
                public void onFail(String result) {
                    super.onFail(result);
                    new BuyPopupShow(ComicReadActivity.this, bean, notBought, title);
                }
            }));
            return false;
        }

    }

    /**
     * Construction does all the work. It reuses or creates the owner's popup, resets it, and fills
     * it with the work, chapter, price, title, and whether there is no signed-in user.
     */
    static class BuyPopupShow {
        final ComicReadActivity owner;
        final ComicContentEntity.PriceBean bean;
        final boolean notBought;
        final String title;

        BuyPopupShow(ComicReadActivity owner, ComicContentEntity.PriceBean bean, boolean notBought, String title) {
            this.owner = owner;
            this.bean = bean;
            this.notBought = notBought;
            this.title = title;
            if (owner.buyChapterPopup == null) {
                owner.buyChapterPopup = new BuyChapterPopupWindow(owner);
            }
            // Clears the bought flag that showComicContent may have set when an earlier chapter
            // was bought through this same popup.
            owner.buyChapterPopup.setBought(false);
            owner.buyChapterPopup.setListener(new BuyChapterPopupWindow.Listener() {
                // After a purchase, the contents screen is flagged to refresh and this chapter is
                // requested again; showComicContent then closes the popup if the reply has no
                // price.
                @Override
                public void onBought(int articleId, int articlePosition) {
                    //同步购买结果
                    ComicThemeActivity.shouldRefresh = true;
                    // 重新获取序列
                    owner.presenter.onChapterChanged(owner.workId, owner.chapterId);
                }
            });
            owner.buyChapterPopup
                    .setChapter(owner.workId, owner.chapterId)
                    .setPriceInfo(bean, !App.hasUser())
                    .setTitle(title)
                    .showDimmed();
        }
    }

}

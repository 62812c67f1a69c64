/*
 * Runs the search screen. While the search field is empty it shows saved search history, and a
 * search saves the term, asks the presenter for results and fills a comic section and an article
 * section. History is kept in shared preferences under "search_history" as one string in which
 * each term is followed by a separator marker, newest first, and it is read back into the history
 * list in onResume. Presenter callbacks update the two result adapters in place. Tapping a picture
 * opens an image viewer whose download action passes through SearchActivityPermissionsDispatcher
 * before DownloadHelper fetches the file.
 */
package com.user.quhua.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.flexbox.FlexboxLayout;
import com.jaeger.library.StatusBarUtil;
import com.user.quhua.R;
import com.user.quhua.adapter.CircleMsgAdapter;
import com.user.quhua.adapter.RecommendAdapter;
import com.user.quhua.base.App;
import com.user.quhua.config.C;
import com.user.quhua.helper.DownloadHelper;
import com.user.quhua.helper.ImageWatcherHelperCreator;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.helper.ViewHelper;
import com.user.quhua.helper.WaitHelper;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.SearchAllEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.popupwindow.BuyChapterPopupWindow;
import com.user.quhua.util.PermissionHelper;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ScreenUtils;
import com.user.quhua.util.SoftKeyUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.widget.MessagePicturesLayout;

import io.github.prototypez.savestate.core.annotation.AutoRestore;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * SearchActivityNone gives the presenter callbacks empty defaults, and this class overrides the
 * ones the screen needs: hot works, search results, likes, prices and purchases.
 */
public class SearchActivity extends SearchActivityNone implements MessagePicturesLayout.Callback {
    /**
     * Comes from the launching intent and is saved and restored by SearchActivityAutoSaveState
     * under "mType", so the section order survives the activity being recreated.
     */
    @AutoRestore
    int type;

    public static final int TYPE_COMICS_FIRST = 1;
    public static final int TYPE_ARTICLES_FIRST = 2;

    private ImageWatcherHelper imageWatcherHelper;

    @BindView(R.id.topTitleView)
    View topTitleView;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.clearSearch)
    View mBtnClearSearch;
    @BindView(R.id.layoutComicTitle)
    View mLayoutComicTitle;
    @BindView(R.id.layoutArticleTitle)
    View mLayoutArticleTitle;
    @BindView(R.id.noSearchResult)
    View noSearchResult;
    @BindView(R.id.recyclerComic)
    RecyclerView mRecyclerComic;
    @BindView(R.id.layoutSearchResultList)
    LinearLayout mLayoutSearchResultList;
    @BindView(R.id.recyclerArticle)
    RecyclerView mRecyclerArticle;

    @BindView(R.id.layoutNoSearch)
    View mLayoutNoSearch;
    @BindView(R.id.recyclerHistory)
    RecyclerView mRecyclerHistory;
    @BindView(R.id.delAll)
    View mBtnDelAll;
    @BindView(R.id.flexBox)
    FlexboxLayout mFlexboxLayout;

    /**
     * A null context is ignored. The type travels in the "type" extra, which onIntentHandle reads
     * back, so it should be TYPE_COMICS_FIRST or TYPE_ARTICLES_FIRST.
     */
    public static void start(Context context, int type) {
        if (context == null) return;
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The image viewer gets the back press first, and when it handles the press the activity
        // stays open.
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onIntentHandle(Intent intent) {
        super.onIntentHandle(intent);
        // A missing extra gives 0. That matches neither TYPE_COMICS_FIRST nor TYPE_ARTICLES_FIRST, so the layout
        // keeps its default section order.
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageWatcherHelper != null && imageWatcherHelper.handleBackPressed()) {
        }
    }

    public void onClickBackSearch(View v) {
        finish();
    }

    // 历史搜索记录
    private HistoryAdapter historyAdapter;

    private RecommendAdapter comicAdapter;

    private CircleMsgAdapter articleAdapter;

    @Override
    public void onBeforeCreateCircle() {
        statusBarEnabled = false;
        StatusBarUtil.b(this, null);
        StatusBarUtil.e(this);
    }

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        ViewHelper.applyTopMargin(topTitleView);
        // For TYPE_ARTICLES_FIRST the comic title and list are removed and re-added at the end of the
        // result list. The title is added before its list so it stays above it.
        if (type == TYPE_ARTICLES_FIRST) {
            mLayoutSearchResultList.removeView(mLayoutComicTitle);
            mLayoutSearchResultList.removeView(mRecyclerComic);
            mLayoutSearchResultList.addView(mLayoutComicTitle);
            mLayoutSearchResultList.addView(mRecyclerComic);
        }
        mRecyclerArticle.setNestedScrollingEnabled(false);
        mRecyclerHistory.setNestedScrollingEnabled(false);
        mRecyclerComic.setNestedScrollingEnabled(false);

        mRecyclerHistory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerHistory.setHasFixedSize(true);
        historyAdapter = new HistoryAdapter();
        mRecyclerHistory.setAdapter(historyAdapter);

        comicAdapter = new RecommendAdapter(C.Recommend.SEARCH);
        mRecyclerComic.setAdapter(comicAdapter);

        articleAdapter = new CircleMsgAdapter(this, 1);
        mRecyclerArticle.setAdapter(articleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is read again from preferences each time the screen returns, and that is when
        // terms saved by search() appear in the list.
        loadHistory();
        // If the buy popup is still open on return, it is closed and the trimmed field text is
        // searched again, so the results are fetched fresh; search() returns at once for empty
        // text.
        if (buyChapterPopupWindow != null && buyChapterPopupWindow.isShowing()) {
            buyChapterPopupWindow.dismiss();
            search(mEtSearch.getText().toString().trim());
        }
    }

    /**
     * Splits the stored string on the separator marker and keeps only non-empty pieces, so "a"
     * marker "b" marker gives [a, b]. When nothing is stored, the adapter keeps what it already
     * shows.
     */
    private void loadHistory() {
        String history = (String) SPUtil.get(this, "search_history", "");
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>();
            String[] entries = history.split("<!--\u5206\u5272-->");
            for (String entry : entries) {
                if (!TextUtils.isEmpty(entry)) {
                    list.add(entry);
                }
            }
            historyAdapter.setNewData(list);
        }
    }

    /**
     * Writes an empty string, which loadHistory and search() both treat as no history.
     */
    private void clearHistory() {
        SPUtil.put(this, "search_history", "");
        historyAdapter.setNewData(new ArrayList<>());
    }

    private void removeHistory(String term) {
        String historyStr = (String) SPUtil.get(this, "search_history", "");
        if (TextUtils.isEmpty(historyStr)) return;
        // The marker is put in front so even the first term is enclosed by markers, then the
        // enclosed term becomes a single marker and the leading marker is cut off. For example,
        // stored "a" marker "b" marker with term "a" becomes "b" marker. If the term is not
        // stored, the string is unchanged.
        historyStr = ("<!--\u5206\u5272-->" + historyStr).replace("<!--\u5206\u5272-->" + term + "<!--\u5206\u5272-->", "<!--\u5206\u5272-->").substring("<!--\u5206\u5272-->".length());
        SPUtil.put(this, "search_history", historyStr);
        historyAdapter.getData().remove(term);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Blank input does nothing and leaves history alone. The keyboard is hidden and the wait
     * dialog is shown before the presenter call, and the results arrive in showSearchResult.
     */
    private void search(String term) {
        if (TextUtils.isEmpty(term)) return;
        SoftKeyUtil.hideSoftKeyboard(this);
        String historyStr = (String) SPUtil.get(this, "search_history", "");
        // Removes any earlier copy of the term and puts it at the front. For example, stored "a"
        // marker "b" marker with term "b" becomes "b" marker "a" marker, and with nothing stored
        // it becomes "b" marker.
        historyStr = term + "<!--\u5206\u5272-->" + ("<!--\u5206\u5272-->" + historyStr).replace("<!--\u5206\u5272-->" + term + "<!--\u5206\u5272-->", "<!--\u5206\u5272-->").substring("<!--\u5206\u5272-->".length());
        SPUtil.put(this, "search_history", historyStr);
        WaitHelper.show(this);
        presenter.search(term);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        comicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the comic using the id of the tapped result.
                ComicThemeActivity.start(SearchActivity.this, comicAdapter.getData().get(position).getId());
            }
        });
        mEtSearch.setOnEditorActionListener((this::onEditorAction));
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is filled and the cursor moved to the end before searching, so
                // onClickMoreComic and onClickMoreArticle later read the same term.
                mEtSearch.setText(historyAdapter.getData().get(position));
                mEtSearch.setSelection(mEtSearch.getText().length());
                search(historyAdapter.getData().get(position));
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the term both from preferences and from the list now on screen.
                removeHistory(historyAdapter.getData().get(position));
            }
        });
        mBtnDelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        mBtnClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared, the history view comes back and both the results and
                // the no-result view are hidden. Typed text only shows the clear button, and
                // results change only when a search runs.
                if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    mBtnClearSearch.setVisibility(View.GONE);

                    mLayoutNoSearch.setVisibility(View.VISIBLE);
                    mLayoutSearchResultList.setVisibility(View.GONE);
                    noSearchResult.setVisibility(View.GONE);
                } else {
                    mBtnClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleDetailActivity.start(SearchActivity.this, articleAdapter.getData().get(position).getArticleId());
            }
        });
        articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child tap saves the article through SQLHelper first, before the switch
                // chooses the action.
                SQLHelper.getInstance().saveCircleMsg(articleAdapter.getData().get(position));
                switch (view.getId()) {
                    case R.id.imgHead:
                    case R.id.tvNickname:
                    case R.id.msgNum:
                        ArticleDetailActivity.start(SearchActivity.this, articleAdapter.getData().get(position).getArticleId());
                        break;
                    case R.id.goodNum:
                        WaitHelper.show(SearchActivity.this);
                        // Sends the current like status and the row position, and the presenter
                        // answers through onArticleLikeChanged with the same position.
                        presenter.likeArticle(articleAdapter.getData().get(position).getLikeStatus(), articleAdapter.getData().get(position).getArticleId(), position);
                        break;
                    case R.id.needBuy:
                        WaitHelper.show(SearchActivity.this);
                        // The price comes back through showPrice, which opens the buy popup.
                        presenter.requestArticlePrice(articleAdapter.getData().get(position).getArticleId(), position);
                        break;
                    case R.id.topic:
                        // Only the first topic of the article is opened.
                        TopicDetailActivity.start(SearchActivity.this, articleAdapter.getData().get(position).getTopics().get(0).getId());
                        break;
                }
            }
        });
    }

    /**
     * Returns true only for the search action with a non-blank trimmed term, which consumes the
     * key. Any other case returns false and leaves the default handling in place.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String term = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(term)) return false;
            search(term);
            return true;
        }
        return false;
    }

    @Override
    public void showHotWorks(List<WorkEntity> works) {
        // Each work becomes a chip 32dp tall, with an 8dp gap to the right and above and 8dp
        // padding left and right. Chips are added to the flexbox after any already there, and
        // tapping one opens the comic with that work's id.
        int margin = ScreenUtils.dp2px(this, 8f);
        for (WorkEntity work : works) {
            TextView tvFlexBox = new TextView(this);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(this, 32f));
            params.rightMargin = margin;
            params.topMargin = margin;
            tvFlexBox.setLayoutParams(params);
            tvFlexBox.setTextColor(ContextCompat.getColor(this, R.color.black_text_color));
            tvFlexBox.setPadding(margin, 0, margin, 0);
            tvFlexBox.setBackgroundResource(R.drawable.shape_bg_white_corner);
            tvFlexBox.setGravity(Gravity.CENTER);
            tvFlexBox.setFocusable(true);
            tvFlexBox.setClickable(true);
            tvFlexBox.setText(work.getTitle());
            tvFlexBox.setTextSize(13);
            tvFlexBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComicThemeActivity.start(SearchActivity.this, work.getId());
                }
            });
            mFlexboxLayout.addView(tvFlexBox);
        }
    }

    /**
     * Created on the first showPrice and reused after that. onResume closes it if it is still
     * showing.
     */
    private BuyChapterPopupWindow buyChapterPopupWindow;

    @Override
    public void showSearchResult(SearchAllEntity searchAllEntity) {
        // Sections hidden by an earlier empty result are shown again first, so this response alone
        // decides which sections are hidden.
        for (int i = 0; i < mLayoutSearchResultList.getChildCount(); i++) {
            mLayoutSearchResultList.getChildAt(i).setVisibility(View.VISIBLE);
        }
        noSearchResult.setVisibility(View.GONE);
        mLayoutNoSearch.setVisibility(View.GONE);
        mLayoutSearchResultList.setVisibility(View.VISIBLE);
        comicAdapter.setNewData(searchAllEntity.getComic());
        articleAdapter.setNewData(searchAllEntity.getArticle());
        // A null or empty list hides that section's title and list. For example, no comics and
        // three articles shows only the article section.
        if (searchAllEntity.getComic() == null || searchAllEntity.getComic().size() == 0) {
            mLayoutComicTitle.setVisibility(View.GONE);
            mRecyclerComic.setVisibility(View.GONE);
        }
        if (searchAllEntity.getArticle() == null || searchAllEntity.getArticle().size() == 0) {
            mLayoutArticleTitle.setVisibility(View.GONE);
            mRecyclerArticle.setVisibility(View.GONE);
        }
        // The no-result view appears only when both section titles ended up hidden.
        if (mLayoutComicTitle.getVisibility() == View.GONE && mLayoutArticleTitle.getVisibility() == View.GONE) {
            noSearchResult.setVisibility(View.VISIBLE);
        }
    }

    public void onClickMoreComic(View v) {
        // Opens the full comic results for the trimmed field text.
        Search2Activity.start(this, Search2Activity.TYPE_RECOMMEND, mEtSearch.getText().toString().trim());
    }

    public void onClickMoreArticle(View v) {
       // Opens the full article results for the trimmed field text.
       Search2Activity.start(this, Search2Activity.TYPE_CIRCLE, mEtSearch.getText().toString().trim());
    }

    /**
     * Rows show the stored history strings in list order, newest first.
     */
    private static class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HistoryAdapter() {
            super(R.layout.item_search_history);
        }

        @Override
        protected void convert(BaseViewHolder holder, String term) {
            holder.a(R.id.value, term)
                    .a(R.id.del);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_search;
    }

    /**
     * 缓存下载的图片
     */
    void downloadFile(final String url, final DownloadHelper.ProgressListener listener) {
        // Called by SearchActivityPermissionsDispatcher either at once, when the storage
        // permission is already held, or through the pending request's grant() after the
        // permission is given.
        DownloadHelper.download(url, listener);
    }

    void proceedDownload(PermissionRequest request) {
        // The dispatcher's request asks the system for the storage permission here.
        request.proceed();
    }

    void showDownloadDenied() {
        // Reached when the permission result is denied: a toast is shown, then the permission
        // settings screen is opened.
        ToastUtil.getInstance().show("\u6ca1\u6709\u6743\u9650\uff0c\u65e0\u6cd5\u4e0b\u8f7d\uff01");
        PermissionHelper.gotoPermissionSettings();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets a download that waited for permission start once it is
        // granted.
        SearchActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> thumbDrawableList, List<Uri> uriList, int position) {
        // The article at this position is saved first. A play report is sent only when there is
        // exactly one URI and it contains ".mp4", and the viewer then opens from the tapped
        // thumbnail.
        SQLHelper.getInstance().saveCircleMsg(articleAdapter.getData().get(position));
        if (uriList.get(0).toString().contains(".mp4") && uriList.size() == 1) {
            presenter.reportVideoPlay(articleAdapter.getData().get(position).getArticleId());
        }
        getImageWatcherHelper().show(imageView, thumbDrawableList, uriList);
    }

    public ImageWatcherHelper getImageWatcherHelper() {
        // Built once on first use inside the container view, and the viewer's download action for
        // each picture is sent to downloadPicture.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelperCreator.create(this, (ViewGroup) findViewById(com.qmmh.mh.R.id.container),
                    (url, progress, view) -> downloadPicture(url, progress, view)
            );
        }
        return imageWatcherHelper;
    }

    private void downloadPicture(String url, DonutProgress progress, ImageView view) {
        // Progress is set directly on the DonutProgress, while completion is posted with
        // runOnUiThread because the finished-state changes touch views.
        SearchActivityPermissionsDispatcher.downloadWithPermission(this, url, new DownloadHelper.ProgressListener() {
            @Override
            public void onProgress(int currentProgress, int maxProgress) {
                progress.setProgress(currentProgress);
            }

            @Override
            public void onCompleted() {
                runOnUiThread(() -> showDownloaded(progress, view));
            }
        });
    }

    /**
     * Resets and hides the progress ring, then shows the image view disabled with a fixed drawable
     * in place of the download control.
     */
    private static void showDownloaded(DonutProgress progress, ImageView view) {
        progress.setProgress(0);
        progress.setVisibility(View.GONE);
        view.setEnabled(false);
        view.setVisibility(View.VISIBLE);
        view.setImageResource(R.drawable.ic_coin_checked);
    }

    @Override
    public void onArticleLikeChanged(int likeStatus, int articleId, int position) {
        // The list can be replaced by showSearchResult while a request is running, so a reply
        // whose id does not match the article now at this position is dropped.
        CircleMsgEntity entity = articleAdapter.getData().get(position);
        if (entity.getArticleId() != articleId) {
            return;
        }
        // likeStatus 1 means the article was liked, so one like is taken away and the status becomes
        // 0. Otherwise one is added and the status becomes 1. For example, 5 likes with likeStatus 1
        // becomes 4.
        entity.setLikenum(entity.getLikenum() + (likeStatus == 1 ? -1 : 1));
        entity.setLikeStatus(likeStatus == 1 ? 0 : 1);
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPrice(ComicContentEntity.PriceBean priceBean, int articleId, int position) {
        // One popup is reused. Its ids, price, title and listener are set again on every call, and
        // the login flag passed is true when App.hasUser() is false.
        if (buyChapterPopupWindow == null) {
            buyChapterPopupWindow = new BuyChapterPopupWindow(this);
        }
        buyChapterPopupWindow.setBuyIds(articleId, position).setPriceInfo(priceBean, !App.hasUser()).setTitle(articleAdapter.getData().get(position).getText()).setArticleMode(true);
        buyChapterPopupWindow.setListener(new BuyChapterPopupWindow.Listener() {
            @Override
            public void onBought(int articleId, int position) {
                // A completed purchase marks the row through the same id check as a purchase
                // reported by the presenter.
                showArticleBought(articleId, position);
            }
        });
        buyChapterPopupWindow.showDimmed();
    }

    @Override
    public void showArticleBought(int articleId, int position) {
        CircleMsgEntity entity = articleAdapter.getData().get(position);
        // Ignored unless articleId equals the id of the article now at this position.
        if (articleId != entity.getArticleId()) {
            return;
        }
        entity.setStatus(2);
        articleAdapter.notifyDataSetChanged();
    }
}

/*
 * Drives paged circle and article lists for several screens and turns each network response into
 * either a first load or an appended page on the view. refresh always asks for page 1 and reports
 * through onDataLoaded and onLoadError, while loadPage asks for the given page and reports through
 * onPageLoaded and onLoadMoreError. Delete, price and purchase calls hand the caller's article id
 * and list position back to the view so it can update a single row. Every request is passed the
 * shared disposables set that start creates.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.HomeCircleListContract;
import com.user.quhua.model.HomeCircleListModel;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.presenter.extract.ArticleGoodExtractPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

/**
 * Serves several circle list types, chosen by view.getType(). The type decides which request
 * loadPage and refresh send, and which ad slot requestAd asks for.
 */
public class HomeCircleListPresenter extends ArticleGoodExtractPresenter<HomeCircleListContract.View, HomeCircleListModel>
        implements HomeCircleListContract.Presenter {

    @Override
    public void start() {
        super.start();
        // A new CompositeDisposable is made on each start, after the superclass start has run, and
        // every model call below is given this set.
        disposables = new CompositeDisposable();
    }

    /**
     * Swaps the model used for requests; any call made after this goes through the new model.
     */
    public void setModel(HomeCircleListModel model) {
        this.model = model;
    }

    @Override
    public void loadPage(int page) {
        // The view's type is read here to choose the request, and some callbacks read it again
        // when the response arrives.
        switch (view.getType()){
            // Types -2 and -1 share the topic detail request, which also takes the topic id.
            case -2:
            case -1:
                // The topic id is read from the view along with the type, and the type itself is
                // forwarded so the model gets -2 or -1 as asked.
                model.loadTopicDetail(page, view.getTopicId(), view.getType(), disposables, new NetRequestListener<Result<TopicDetailEntity>>() {
                    @Override
                    public void onSuccess(Result<TopicDetailEntity> result) {
                        TopicDetailEntity entity = result.getData();
                        // The last-page flag is page >= pagecount: page 3 of 3 gives true and page
                        // 2 of 3 gives false.
                        view.onPageLoaded(entity.getList(), entity.getPage(), entity.getPage() >= entity.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        // Paging failures go to onLoadMoreError, unlike the onLoadError used by
                        // refresh.
                        view.onLoadMoreError(msg);
                    }
                });
                break;
            case 10:
                // Search results for the view's keyword are paged like the other lists, but this
                // branch never reorders them.
                model.searchCircles(view.getKeyword(), page, disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>>() {
                    @Override
                    public void onSuccess(Result<ResultListBean<List<CircleMsgEntity>>> listResult) {
                        ResultListBean<List<CircleMsgEntity>> pageBean = listResult.getData();
                        // Search pages use the same page >= pagecount rule for the last-page flag.
                        view.onPageLoaded(pageBean.getList(), pageBean.getPage(), pageBean.getPage() >= pageBean.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadMoreError(msg);
                    }
                });
                break;
            case 11:
            case 12:
                // Types 11 and 12 both load one author's articles by the view's author id, and the
                // type is forwarded to the model unchanged.
                model.loadUserArticles(view.getAuthorId(), page, view.getType(), disposables, new NetRequestListener<Result<TopicDetailEntity>>() {
                    @Override
                    public void onSuccess(Result<TopicDetailEntity> result) {
                        TopicDetailEntity entity = result.getData();
                        view.onPageLoaded(entity.getList(), entity.getPage(), entity.getPage() >= entity.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadMoreError(msg);
                    }
                });
                break;
            case 6:
                model.loadMyCircles(page, view.getType(), disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>>() {
                    @Override
                    public void onSuccess(Result<ResultListBean<List<CircleMsgEntity>>> listResult) {
                        ResultListBean<List<CircleMsgEntity>> pageBean = listResult.getData();
                        if (view.getType() != 6) Collections.shuffle(pageBean.getList());
                        view.onPageLoaded(pageBean.getList(), pageBean.getPage(), pageBean.getPage() >= pageBean.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadMoreError(msg);
                    }
                });
                break;
            default:
                // Reached by every type not listed above.
                model.loadCircleList(page, view.getType(), disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>>() {
                    @Override
                    public void onSuccess(Result<ResultListBean<List<CircleMsgEntity>>> listResult) {
                        ResultListBean<List<CircleMsgEntity>> pageBean = listResult.getData();
                        // The page's list is shuffled in place before onPageLoaded, so two
                        // requests for the same page can reach the view in different orders.
                        if (view.getType() != 6) Collections.shuffle(pageBean.getList());
                        view.onPageLoaded(pageBean.getList(), pageBean.getPage(), pageBean.getPage() >= pageBean.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadMoreError(msg);
                    }
                });
                break;
        }
    }

    @Override
    public void refresh() {
        // The ad request goes out before the list request; requestAd returns early for types other
        // than 1 to 4, so only those refreshes fetch an ad.
        requestAd();
        switch (view.getType()){
            case -2:
            case -1:
                // Refresh calls the same model method as loadPage for each type, with the page
                // fixed at 1.
                model.loadTopicDetail(1, view.getTopicId(), view.getType(), disposables, new NetRequestListener<Result<TopicDetailEntity>>() {
                    @Override
                    public void onSuccess(Result<TopicDetailEntity> result) {
                        TopicDetailEntity entity = result.getData();
                        // Only type -1 also fills the circle header with title, thumbnail, topic
                        // count, follow flag and description; type -2 gets the list alone.
                        if (view.getType() == -1) {
                            view.showCircleInfo(entity.getTitle(), entity.getThumb(), entity.getTopicNum(), entity.getIs_follow(), entity.getTopic_desc());
                        }
                        // onDataLoaded takes only the list and the last-page flag, because the
                        // page here is always 1.
                        view.onDataLoaded(entity.getList(), entity.getPage() >= entity.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadError(msg);
                    }
                });
                break;
            case 10:
                model.searchCircles(view.getKeyword(), 1, disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>>() {
                    @Override
                    public void onSuccess(Result<ResultListBean<List<CircleMsgEntity>>> listResult) {
                        ResultListBean<List<CircleMsgEntity>> pageBean = listResult.getData();
                        view.onDataLoaded(pageBean.getList(), pageBean.getPage() >= pageBean.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadError(msg);
                    }
                });
                break;
            case 11:
            case 12:
                model.loadUserArticles(view.getAuthorId(), 1, view.getType(), disposables, new NetRequestListener<Result<TopicDetailEntity>>() {
                    @Override
                    public void onSuccess(Result<TopicDetailEntity> result) {
                        TopicDetailEntity entity = result.getData();
                        view.onDataLoaded(entity.getList(), entity.getPage() >= entity.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        // Refresh failures go to onLoadError on every path, so the spinner stops.
                        view.onLoadError(msg);
                    }
                });
                break;
            case 6:
                model.loadMyCircles(1, view.getType(), disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>>() {
                    @Override
                    public void onSuccess(Result<ResultListBean<List<CircleMsgEntity>>> listResult) {
                        ResultListBean<List<CircleMsgEntity>> pageBean = listResult.getData();
                        if (view.getType() != 6) Collections.shuffle(pageBean.getList());
                        view.onDataLoaded(pageBean.getList(), pageBean.getPage() >= pageBean.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadError(msg);
                    }
                });
                break;
            default:
                model.loadCircleList(1, view.getType(), disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>>() {
                    @Override
                    public void onSuccess(Result<ResultListBean<List<CircleMsgEntity>>> listResult) {
                        ResultListBean<List<CircleMsgEntity>> pageBean = listResult.getData();
                        CircleMsgEntity topCircle = null;
                        if (view.getType() != 6) {
                            // The first item is held out of the shuffle and put back at index 0,
                            // so [A, B, C, D] can become [A, D, B, C] but never starts with B.
                            // With an empty list topCircle stays null and nothing is added back.
                            if (pageBean.getList().size() > 0) topCircle = pageBean.getList().remove(0);
                            Collections.shuffle(pageBean.getList());
                            if (topCircle != null) {
                                pageBean.getList().add(0, topCircle);
                            }
                        }
                        // The last-page flag works as in loadPage: a result with page 1 and
                        // pagecount 1 reports true.
                        view.onDataLoaded(pageBean.getList(), pageBean.getPage() >= pageBean.getPagecount());
                    }

                    @Override
                    public void onError(String msg) {
                        view.onLoadError(msg);
                    }
                });
                break;
        }

    }

    /**
     * On success this shows the position the caller passed in, not a value read from the result.
     * Only success is overridden here.
     */
    @Override
    public void onDeleteCircle(int articleId, int position) {
        model.deleteCircle(articleId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.showCircleDeleted(articleId, position);
            }
        });
    }

    /**
     * Article id and position are passed through unchanged to showPrice along with the loaded price.
     */
    @Override
    public void requestArticlePrice(int articleId, int position) {
        // loadPrice is given no article id, so the id and position only label the answer for the
        // view.
        model.loadPrice(disposables, new NetRequestListenerImp<Result<ComicContentEntity.PriceBean>>() {
            @Override
            public void onSuccess(Result<ComicContentEntity.PriceBean> result) {
                view.showPrice(result.getData(), articleId, position);
            }
        });
    }

    /**
     * The row at the caller's position is marked bought once the request succeeds; the result body
     * is not read.
     */
    @Override
    public void onBuyArticle(int articleId, int position) {
        model.buyArticle(articleId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.showArticleBought(articleId, position);
            }
        });
    }

    @Override
    public void requestAd() {
        // Ad slot by list type: 1→3, 2→4, 3→5, 4→6. Any other type returns without a request, and
        // every path that reaches loadAd assigns adType.
        int adType = 4;
        switch (view.getType()){
            case 1:
                adType = 3;
                break;
            case 2:
                adType = 4;
                break;
            case 3:
                adType = 5;
                break;
            case 4:
                adType = 6;
                break;
            default:
                return;
        }
        // Only success is handled here; failures go to NetRequestListenerImp's own onError.
        model.loadAd(adType, disposables, new NetRequestListenerImp<Result<AdEntity>>() {
            @Override
            public void onSuccess(Result<AdEntity> result) {
                view.showAd(result.getData());
            }
        });
    }

}

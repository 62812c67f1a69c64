/*
 * Serves the search screen. start loads hot works and starts an inner HomeCircleListPresenter
 * bound to the same view, and end stops both. search asks the model for combined results by
 * keyword and hands them to the view, and only onSuccess is overridden for both requests. Most
 * list and article actions that the contract requires have empty bodies here.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.SearchContract;
import com.user.quhua.model.HomeCircleListModel;
import com.user.quhua.model.SearchModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.SearchAllEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.presenter.extract.ArticleGoodExtractPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Search presenter. It embeds a HomeCircleListPresenter that shares this view and loads prices.
 */
public class SearchPresenter extends ArticleGoodExtractPresenter<SearchContract.View, SearchModel> implements SearchContract.Presenter {
    /**
     * Created with the field, so it exists before start calls init on it.
     */
    HomeCircleListPresenter homeCircleListPresenter = new HomeCircleListPresenter();

    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
        loadHotWorks();
        // init runs before start so the inner presenter has this view and its own
        // HomeCircleListModel when it starts.
        homeCircleListPresenter.init(view, new HomeCircleListModel());
        homeCircleListPresenter.start();
    }

    @Override
    public void end() {
        super.end();
        // Ending the inner presenter here pairs with its start above.
        homeCircleListPresenter.end();
    }

    @Override
    public void loadHotWorks() {
        model.getHotWorks(disposables, new NetRequestListenerImp<Result<ResultListBean<List<WorkEntity>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<WorkEntity>>> data) {
                // Only the list inside the paged reply is shown; page and pagecount are ignored.
                view.showHotWorks(data.getData().getList());
            }
        });
    }

    @Override
    public void search(String keyword) {
        model.searchAll(keyword, disposables, new NetRequestListenerImp<Result<SearchAllEntity>>() {
            @Override
            public void onSuccess(Result<SearchAllEntity> data) {
                view.showSearchResult(data.getData());
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadPage(int page) {

    }

    @Override
    public void onDeleteCircle(int articleId, int position) {

    }

    @Override
    public void requestAd() {

    }

    @Override
    public void onBuyArticle(int articleId, int position) {

    }

    @Override
    public void requestArticlePrice(int articleId, int position) {
        // The price request is the only action forwarded to the inner presenter.
        homeCircleListPresenter.requestArticlePrice(articleId, position);
    }
}

/*
 * Implements the SearchContract.View callbacks with empty bodies or fixed return values, and binds
 * BaseActivity to SearchPresenter, so a subclass overrides only the callbacks it needs.
 * SearchActivity overrides showHotWorks, showSearchResult, onArticleLikeChanged, showPrice and
 * showArticleBought, and the rest keep the behavior defined here. Callbacks left as they are
 * simply drop whatever the presenter sends.
 */
package com.user.quhua.activity;

import com.user.quhua.base.BaseActivity;
import com.user.quhua.contract.SearchContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.SearchAllEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.SearchPresenter;

import java.util.List;

public abstract class SearchActivityNone extends BaseActivity<SearchPresenter> implements SearchContract.View {
    @Override
    public void showHotWorks(List<WorkEntity> works) {
    }

    @Override
    public void showSearchResult(SearchAllEntity searchAllEntity) {
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getKeyword() {
        // Returns null rather than an empty string, so a caller reading it must allow for null.
        return null;
    }

    @Override
    public void onDataLoaded(List<CircleMsgEntity> list, boolean noMoreData) {
    }

    @Override
    public void onPageLoaded(List<CircleMsgEntity> list, int page, boolean noMoreData) {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onLoadMoreError(String msg) {
    }

    @Override
    public int getTopicId() {
        return 0;
    }

    @Override
    public long getAuthorId() {
        return 0;
    }

    @Override
    public void showAd(AdEntity adEntity) {
    }

    @Override
    public void onArticleLikeChanged(int likeStatus, int articleId, int position) {
    }

    @Override
    public void showPrice(ComicContentEntity.PriceBean priceBean, int articleId, int position) {
    }

    @Override
    public void showArticleBought(int articleId, int position) {
    }

    @Override
    public void showCircleDeleted(int articleId, int position) {
    }

    @Override
    public void showCircleInfo(String title, String thumb, int topicNum, int isFollow, String topicDesc) {
    }

    @Override
    public void onLoadError(String msg) {
    }
}

/*
 * Circle and article requests: search, delete, price, purchase, topic detail, the general and own
 * circle lists, one user's articles, and ads. Each method pairs the caller's CompositeDisposable
 * and listener into a ModelHelper observer and passes it to the Http singleton, keeping no state.
 * Several Http calls take their arguments in a different order than these methods, so the mapping
 * in each call matters.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.HomeCircleListContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.extract.ArticleGoodExtractModel;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeCircleListModel extends ArticleGoodExtractModel implements HomeCircleListContract.Model {

    @Override
    public void searchCircles(String keyword, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>> listener) {
        // The observer is built inline with the true flag; keyword and page are passed as given.
        Http.getInstance().searchCircles(keyword, page, ModelHelper.createObserver(compositeDisposable, listener, true));
    }

    /**
     * Deleting and buying an article are separate requests, with no status argument.
     */
    @Override
    public void deleteCircle(int articleId, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        // Two-argument createObserver, the same form buyArticle uses.
        Http.getInstance().deleteArticle(articleId, ModelHelper.createObserver(compositeDisposable, listener));
    }


    @Override
    public void loadPrice(CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity.PriceBean>> listener) {
        // Same price request and flag as ArticleDetailModel.loadPrice.
        Http.getInstance().loadPrice(ModelHelper.createObserver(compositeDisposable, listener, true));
    }

    @Override
    public void buyArticle(int articleId, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        // buyArticle takes only the article id, and the listener's Result carries no typed body.
        Http.getInstance().buyArticle(articleId, observer);
    }

    /**
     * Http takes the topic id before the page, the reverse of this signature; keep the swap when
     * editing either side.
     */
    @Override
    public void loadTopicDetail(int page, int topicId, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<TopicDetailEntity>> listener) {
        Observer<Result<TopicDetailEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadTopicDetail(topicId, page, type, observer);
    }

    @Override
    public void loadCircleList(int page, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>> listener) {
        Observer<Result<ResultListBean<List<CircleMsgEntity>>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // Here too the order is swapped: Http takes type before page.
        Http.getInstance().loadCircleList(type, page, observer);
    }

    @Override
    public void loadMyCircles(int page, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>> listener) {
        Observer<Result<ResultListBean<List<CircleMsgEntity>>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // Same swap as loadCircleList, with type first and then page.
        Http.getInstance().loadMyCircles(type, page, observer);
    }


    @Override
    public void loadUserArticles(long userId, int page, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<TopicDetailEntity>> listener) {
        Observer<Result<TopicDetailEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // Only type 11 becomes 1 and every other value becomes 2, so 11 gives 1 while 12 or 0
        // gives 2; the mapped value goes in before page.
        Http.getInstance().loadUserArticles(userId, type == 11 ? 1 : 2, page, observer);
    }

    /**
     * adType is passed through unchanged to loadAd.
     */
    @Override
    public void loadAd(int adType, CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> listener) {
        Observer<Result<AdEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadAd(adType, observer);
    }
}

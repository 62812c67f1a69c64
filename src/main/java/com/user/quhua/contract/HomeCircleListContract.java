/*
 * Declares the MVP contract for several kinds of circle-post lists: the general feed, the user's
 * own posts, a topic's posts, an author's posts and a keyword search, each backed by its own Model
 * loader. The View supplies the selectors (type, topic id, author id, keyword) through getters.
 * The Presenter adds per-row actions for price, purchase and deletion, each carrying the row
 * position back to the View.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.contract.extract.ArticleGoodExtractContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface HomeCircleListContract {

    interface Model extends XContract.Model {

        /**
         * loadCircleList, loadMyCircles and searchCircles return a ResultListBean of posts.
         * loadTopicDetail and loadUserArticles return a TopicDetailEntity instead, so the
         * presenter handles two result shapes.
         */
        void loadCircleList(int page, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>> callback);

        void loadMyCircles(int page, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>> callback);

        /**
         * Takes an int page first. loadUserArticles takes the long author id in that place instead,
         * which matches View.getAuthorId.
         */
        void loadTopicDetail(int page, int topicId, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<TopicDetailEntity>> callback);

        /**
         * Takes no article id. The articleId and position given to requestArticlePrice must be
         * kept by the presenter and passed to View.showPrice.
         */
        void loadPrice(CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity.PriceBean>> callback);

        void loadAd(int adType, CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> callback);

        void loadUserArticles(long userId, int page, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<TopicDetailEntity>> callback);

        void searchCircles(String keyword, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity>>>> callback);

        /**
         * Delete and buy are separate calls, and each takes only the article id.
         */
        void deleteCircle(int articleId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void buyArticle(int articleId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface View extends BaseRefreshContract.View<CircleMsgEntity>, ArticleGoodExtractContract.View {

        int getTopicId();

        /**
         * Returns a long. It fits loadUserArticles's id, but the int arguments of
         * loadTopicDetail would need narrowing.
         */
        long getAuthorId();

        void showPrice(ComicContentEntity.PriceBean entity, int articleId, int position);

        String getKeyword();

        void showAd(AdEntity entity);

        int getType();

        /**
         * Takes the topic's title, thumb, topicNum, follow flag and description as separate values
         * rather than a TopicDetailEntity.
         */
        void showCircleInfo(String title, String thumb, int topicNum, int isFollow, String topicDesc);

        /**
         * Both row updates take the article id first, then the row position.
         */
        void showArticleBought(int articleId, int position);

        void showCircleDeleted(int articleId, int position);

    }

    interface Presenter extends BaseRefreshContract.Presenter {
        /**
         * The row position never reaches the Model. The presenter keeps it and gives it to
         * showCircleDeleted, and onBuyArticle does the same with showArticleBought.
         */
        void onDeleteCircle(int articleId, int position);

        void requestAd();

        void requestArticlePrice(int articleId, int position);

        void onBuyArticle(int articleId, int position);
    }
}

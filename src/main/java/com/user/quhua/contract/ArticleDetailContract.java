package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.contract.extract.ArticleGoodExtractContract;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ReportContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

/**
 * Contract for the article detail screen. The view's list rows are comments, typed as
 * CircleMsgEntity.CommentBean, and the view also takes the ArticleGoodExtractContract.View
 * members.
 */
public interface ArticleDetailContract {

    interface Model extends XContract.Model {

        /**
         * Results come back only through the callback. The disposable belongs to the caller.
         */
        void loadCircleMessage(int id, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<CircleMsgEntity>> callback);

        void loadPrice(CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity.PriceBean>> callback);

        void loadReportReasons(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<ReportContentEntity>>> callback);

        void commentArticle(int id, int type, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * The order here is type then id, the reverse of loadCircleMessage, commentArticle and
         * favoriteArticle. Both are int, so swapping them still compiles.
         */
        void likeArticle(int type, int id, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void favoriteArticle(int id, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void reportContent(int type, String s, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface View extends BaseRefreshContract.View<CircleMsgEntity.CommentBean>, ArticleGoodExtractContract.View {
        void showCircleMessage(CircleMsgEntity entity);

        /**
         * The price arrives together with the type and comic_id it belongs to.
         */
        void showPrice(ComicContentEntity.PriceBean entity, int type, int comic_id);

        void showBuySuccess(int type, int comicId, int price);

        void showReportReasons(List<ReportContentEntity> data);

        /**
         * The view supplies the article id on demand.
         */
        int getArticleId();
    }

    interface Presenter extends BaseRefreshContract.Presenter {

        void requestPriceInfo();

        void onBuyChapter(int chapterId, int comicId, int price);

        void onRewardArticle(int rewardId, int articleId);

        void onCommentArticle(int articleId, int type, String content);

        void onLikeArticle(int articleId, int articleId1);

        void onReportContent(String reason_id);
    }
}

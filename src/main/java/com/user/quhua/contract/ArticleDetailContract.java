/*
 * Declares the MVP contract for an article detail screen. The Model issues the article's network
 * calls, the View renders what they return, and the Presenter turns user actions into Model calls.
 * Every Model method is void and reports through a NetRequestListener, so results arrive in
 * callbacks that the presenter forwards to the matching show method.
 */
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

public interface ArticleDetailContract {

    interface Model extends XContract.Model {

        void loadCircleMessage(int articleId, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<CircleMsgEntity>> callback);

        /**
         * Takes no article id. The presenter must keep the articleId and index it got in
         * requestArticlePrice and hand them to View.showPrice itself.
         */
        void loadPrice(CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity.PriceBean>> callback);

        void loadReportReasons(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<ReportContentEntity>>> callback);

        void replyComment(int toUid, int commentId, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * Neither the row position nor the old status that View.showCommentLiked needs is sent
         * here. onLikeComment receives the position and must hold it until this callback returns.
         */
        void likeComment(int commentId, int likeStatus, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void reportArticle(int articleId, int reasonId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * Needs the article id, but Presenter.onCommentArticle passes only the text.
         * View.getArticleId is the contract's source for that id.
         */
        void commentArticle(int articleId, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface View extends BaseRefreshContract.View<CircleMsgEntity.CommentBean>, ArticleGoodExtractContract.View {
        void showCircleMessage(CircleMsgEntity entity);

        /**
         * The price arrives together with the article id and index it belongs to.
         */
        void showPrice(ComicContentEntity.PriceBean entity, int articleId, int index);

        void showCommentLiked(int commentId, int position, int oldStatus);

        void showReportReasons(List<ReportContentEntity> data);

        int getArticleId();
    }

    interface Presenter extends BaseRefreshContract.Presenter {

        void requestReportReasons();

        void onLikeComment(int commentId, int position, int likeStatus);

        void onReportArticle(int articleId, int reasonId);

        void onReplyComment(int toUid, int commentId, String content);

        void requestArticlePrice(int articleId, int index);

        void onCommentArticle(String content);
    }
}

/*
 * Article-detail requests: price, comment likes, new comments, the paged circle messages, report
 * reasons, reporting and replies. Each method builds an observer from the caller's
 * CompositeDisposable and listener through ModelHelper and hands it to the matching call on the
 * Http singleton. No state is kept here, so the calls may come in any order.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.ArticleDetailContract;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ReportContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.extract.ArticleGoodExtractModel;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ArticleDetailModel extends ArticleGoodExtractModel implements ArticleDetailContract.Model {

    @Override
    public void loadPrice(CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity.PriceBean>> listener) {
        // The observer is created inline with the true flag, the same form loadCircleMessage and
        // loadReportReasons use.
        Http.getInstance().loadPrice(ModelHelper.createObserver(compositeDisposable, listener, true));
    }

    /**
     * The same endpoint handles like and unlike; likeStatus, the like state before the tap, picks
     * which.
     */
    @Override
    public void likeComment(int commentId, int likeStatus, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        // Two-argument createObserver, as in commentArticle and replyComment; what the flag forms
        // elsewhere change is up to ModelHelper, so keep each method's form when copying it.
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        Http.getInstance().likeComment(commentId, likeStatus, observer);
    }

    @Override
    public void commentArticle(int articleId, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        // Article comments go through addCircleComment with the article id and the text unchanged.
        Http.getInstance().addCircleComment(articleId, content, observer);
    }

    @Override
    public void loadCircleMessage(int articleId, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<CircleMsgEntity>> listener) {
        Observer<Result<CircleMsgEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadCircleMessage(articleId, page, observer);
    }

    @Override
    public void loadReportReasons(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<ReportContentEntity>>> listener) {
        Observer<Result<List<ReportContentEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadReportReasons(observer);
    }

    @Override
    public void reportArticle(int articleId, int reasonId, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        // Reporting is the only method here that passes false explicitly.
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener, false);
        Http.getInstance().reportArticle(articleId, reasonId, observer);
    }

    @Override
    public void replyComment(int toUid, int commentId, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        // A fixed "0" fills the childId slot, where CommentDetailModel passes the caller's
        // childId.
        Http.getInstance().replyComment(toUid, commentId, content, "0", observer);
    }
}

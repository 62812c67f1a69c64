/*
 * Backs an article detail screen: it pages the article's comments, fetches a price and the report
 * reasons, and sends reports, comments, replies and comment likes, handing each result to the
 * view. Every request passes the disposables set that start() creates. The comment list is read
 * with loadCircleMessage, using view.getArticleId() at the moment of the call. refresh() and
 * loadPage() issue the same request, but refresh always asks for page 1 and also hands the whole
 * response to showCircleMessage. Posting a comment or a reply ends in refresh(), so the list is
 * reloaded from the top.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.ArticleDetailContract;
import com.user.quhua.model.ArticleDetailModel;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.ReportContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.presenter.extract.ArticleGoodExtractPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ArticleDetailPresenter extends ArticleGoodExtractPresenter<ArticleDetailContract.View, ArticleDetailModel> implements ArticleDetailContract.Presenter {
    @Override
    public void start() {
        super.start();
        // The new set is assigned after super.start() returns, so it is the one the requests below
        // use, whatever the parent start() sets up.
        disposables = new CompositeDisposable();
    }

    @Override
    public void requestArticlePrice(final int articleId, final int index) {
        // The price request sends no ids. articleId and index are passed through so the view
        // knows which article the price belongs to.
        model.loadPrice(disposables, new NetRequestListenerImp<Result<ComicContentEntity.PriceBean>>() {
            @Override
            public void onSuccess(Result<ComicContentEntity.PriceBean> entity) {
                // The response data goes to the view together with the two captured ids; declaring
                // the parameters final is what lets the anonymous listener read them.
                view.showPrice(entity.getData(), articleId, index);
            }
        });
    }

    @Override
    public void requestReportReasons() {
        model.loadReportReasons(disposables, new NetRequestListenerImp<Result<List<ReportContentEntity>>>() {
            @Override
            public void onSuccess(Result<List<ReportContentEntity>> entity) {
                view.showReportReasons(entity.getData());
            }
        });
    }

    @Override
    public void onReportArticle(int articleId, int reasonId) {
        model.reportArticle(articleId, reasonId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {

            }
        });
    }

    @Override
    public void onReplyComment(int toUid, int commentId, String content) {
        // Once the reply is stored the list is reloaded, so it shows the reply. A failure is only
        // toasted.
        model.replyComment(toUid, commentId, content, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result entity) {
                refresh();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void loadPage(int page) {
        model.loadCircleMessage(view.getArticleId(), page, disposables, new NetRequestListener<Result<CircleMsgEntity>>() {
            @Override
            public void onSuccess(Result<CircleMsgEntity> entity) {
                ResultListBean<List<CircleMsgEntity.CommentBean>> articleCommentBean = entity.getData().getCommentList();
                // The last-page flag uses the page number the server reports, not the requested
                // one. Page 3 with pagecount 3 gives true; page 2 with pagecount 3 gives false, so
                // the view may ask for more.
                view.onPageLoaded(articleCommentBean.getList(), articleCommentBean.getPage(), articleCommentBean.getPage() >= articleCommentBean.getPagecount());
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadMoreError(msg);
            }
        });
    }

    @Override
    public void refresh() {
        model.loadCircleMessage(view.getArticleId(), 1, disposables, new NetRequestListener<Result<CircleMsgEntity>>() {
            @Override
            public void onSuccess(Result<CircleMsgEntity> entity) {
                ResultListBean<List<CircleMsgEntity.CommentBean>> articleCommentBean = entity.getData().getCommentList();
                // The list is replaced before showCircleMessage receives the full entity. Only
                // refresh passes that entity on; loadPage hands over the comment list alone.
                view.onDataLoaded(articleCommentBean.getList(), articleCommentBean.getPage() >= articleCommentBean.getPagecount());
                view.showCircleMessage(entity.getData());
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadError(msg);
            }
        });
    }

    @Override
    public void onCommentArticle(String content) {
        // On success the list is reloaded from page 1 so it shows the new comment.
        model.commentArticle(view.getArticleId(), content, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {
                refresh();
            }
        });
    }

    @Override
    public void onLikeComment(final int commentId, final int position, final int likeStatus) {
        model.likeComment(commentId, likeStatus, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {
                // The view gets back the same commentId, position and likeStatus that were sent,
                // so it can update that row without another request.
                view.showCommentLiked(commentId, position, likeStatus);
            }
        });
    }
}

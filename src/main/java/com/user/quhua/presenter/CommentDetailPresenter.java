/*
 * Pages the replies under one comment, chosen by view.getCommentId() at call time, and lets the
 * user like a reply or post one. refresh() loads page 1 into the view, and loadPage() hands the
 * view the page number the server returns. In both, a page counts as the last when its page is at
 * least pagecount, so page 4 of 4 stops loading while page 3 of 4 does not. Failures of a like or
 * a reply give the view no signal.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.CommentDetailContract;
import com.user.quhua.model.CommentDetailModel;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CommentDetailPresenter extends BasePresenter<CommentDetailContract.View, CommentDetailModel> implements CommentDetailContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadPage(int page) {
        model.loadCommentDetails(view.getCommentId(), page, disposables, new NetRequestListener<Result<ResultListBean<List<CommentDetailEntity>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<CommentDetailEntity>>> entity) {
                ResultListBean<List<CommentDetailEntity>> resultListBean = entity.getData();
                view.onPageLoaded(resultListBean.getList(), resultListBean.getPage(), resultListBean.getPage() >= resultListBean.getPagecount());
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadMoreError(msg);
            }
        });
    }

    @Override
    public void refresh() {
        model.loadCommentDetails(view.getCommentId(), 1, disposables, new NetRequestListener<Result<ResultListBean<List<CommentDetailEntity>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<CommentDetailEntity>>> resultListBeanResult) {
                ResultListBean<List<CommentDetailEntity>> resultListBean = resultListBeanResult.getData();
                view.onDataLoaded(resultListBean.getList(), resultListBean.getPage() >= resultListBean.getPagecount());
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadError(msg);
            }
        });
    }

    @Override
    public void onLikeReply(final String replyId, final int likeStatus, final int position) {
        // Only replyId and likeStatus are sent. position is passed back to the view unchanged on
        // success.
        model.likeReply(replyId, likeStatus, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result entity) {
                // The captured replyId and likeStatus are echoed back, so the view can mark that
                // reply without reloading.
                view.showReplyLiked(replyId, likeStatus, position);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void onReplySubmit(int toUid, int commentId, String content, String childId) {
        // childId goes to the model with the other fields. On success only showReplySent() is
        // called; the reply list is not reloaded here.
        model.replyComment(toUid, commentId, content, childId, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result entity) {
                view.showReplySent();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}

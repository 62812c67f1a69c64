/*
 * Loads a chapter's comments in a chosen sort order and likes single comments, sending each result
 * to the view.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.CommentsContract;
import com.user.quhua.model.CommentsModel;
import com.user.quhua.model.entity.CommentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CommentsPresenter extends BasePresenter<CommentsContract.View, CommentsModel> implements CommentsContract.Presenter {
    @Override
    public void start() {
        // The set is created after super.start(), so both requests below register with it.
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onLoadComments(int workId, int chapterId, int sort) {
        // The whole comment list arrives in one response with no paging, and sort goes to the
        // model unchanged.
        model.loadComments(workId, chapterId, sort, disposables, new NetRequestListenerImp<Result<List<CommentEntity>>>() {
            @Override
            public void onSuccess(Result<List<CommentEntity>> entity) {
                view.showComments(entity.getData());
            }
        });
    }

    @Override
    public void onLikeComment(int commentId, final int position) {
        // position is never sent. It only tells the view which row to mark liked after success.
        model.likeComment(commentId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {
                view.showCommentLiked(position);
            }
        });
    }
}

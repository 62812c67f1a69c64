package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.CommentsContract;
import com.user.quhua.model.entity.CommentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Chapter comment list, keyed by the work and chapter ids.
 */
public class CommentsModel implements CommentsContract.Model {

    @Override
    public void loadComments(int workId, int chapterId, int sort, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<CommentEntity>>> listener) {
        Observer<Result<List<CommentEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadComments(workId, chapterId, sort, observer);
    }

    /**
     * Likes a chapter comment by its int id, unlike CommentDetailModel, which likes a reply by its
     * String id and sends the like state.
     */
    @Override
    public void likeComment(int commentId, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        Http.getInstance().likeComicComment(commentId, observer);
    }
}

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
 * Article comment list, keyed by an int article id.
 */
public class CommentsModel implements CommentsContract.Model {

    @Override
    public void loadComments(int articleId, int page, int status, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<CommentEntity>>> listener) {
        Observer<Result<List<CommentEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadComments(articleId, page, status, observer);
    }

    /**
     * Uses the likeComicComment request with an int id, unlike CommentDetailModel, which
     * sends a status update.
     */
    @Override
    public void deleteComment(int id, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        Http.getInstance().likeComicComment(id, observer);
    }
}

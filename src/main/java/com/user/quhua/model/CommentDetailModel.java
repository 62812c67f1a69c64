/*
 * Comment-detail requests: the paged replies under one comment, liking a reply, and replying
 * within that thread. Comment and reply ids arrive here as Strings, and each call hands a
 * ModelHelper observer to the matching Http method.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.CommentDetailContract;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CommentDetailModel implements CommentDetailContract.Model {

    @Override
    public void loadCommentDetails(String commentId, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CommentDetailEntity>>>> listener) {
        Observer<Result<ResultListBean<List<CommentDetailEntity>>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // The String commentId and the page go to loadCommentDetails unchanged; the list comes
        // back wrapped in a ResultListBean.
        Http.getInstance().loadCommentDetails(commentId, page, observer);
    }

    /**
     * The like is sent through likeCommentReply with the like state before the tap, which decides
     * whether it is given or taken back.
     */
    @Override
    public void likeReply(String replyId, int likeStatus, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        // Both writes here pass false explicitly, while the load passes true.
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener,false);
        Http.getInstance().likeCommentReply(replyId, likeStatus, observer);
    }

    /**
     * Shares replyComment with ArticleDetailModel.replyComment; here childId is passed through
     * from the caller.
     */
    @Override
    public void replyComment(int toUid, int commentId, String content, String childId, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener, false);
        Http.getInstance().replyComment(toUid, commentId, content, childId, observer);
    }
}

/*
 * Declares the MVP contract for one comment's reply thread, which pages its replies and lets the
 * user like a reply or add one.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.model.entity.CommentDetailEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface CommentDetailContract {

    interface Model extends XContract.Model {

        /**
         * The comment id is a String here, as returned by View.getCommentId. replyComment takes an
         * int commentId, so the two ids are not interchangeable without conversion.
         */
        void loadCommentDetails(String commentId, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CommentDetailEntity>>>> callback);

        void likeReply(String replyId, int likeStatus, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void replyComment(int toUid, int commentId, String content, String childId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface View extends BaseRefreshContract.View<CommentDetailEntity> {

        String getCommentId();

        void showReplyLiked(String replyId, int likeStatus, int position);

        void showReplySent();
    }

    interface Presenter extends BaseRefreshContract.Presenter {

        /**
         * The position is not sent to Model.likeReply, so the presenter keeps it to pass back
         * through View.showReplyLiked.
         */
        void onLikeReply(String replyId, int likeStatus, int position);

        void onReplySubmit(int toUid, int commentId, String content, String childId);
    }
}

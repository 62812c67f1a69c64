/*
 * Declares the MVP contract for a chapter comment list that can be sorted and liked.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.CommentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface CommentsContract {

    interface Model extends XContract.Model {

        void loadComments(int workId, int chapterId, int sort, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<CommentEntity>>> callback);

        void likeComment(int commentId, CompositeDisposable disposable, NetRequestListener<Result> callback);
    }

    interface View extends XContract.View {

        /**
         * Both constants are ints, matching the int sort parameter of onLoadComments and
         * Model.loadComments.
         */
        int SORT_LATEST = 1;
        int SORT_HOT = 2;

        void showComments(List<CommentEntity> comments);

        void showCommentLiked(int position);
    }

    interface Presenter extends XContract.Presenter {

        /**
         * Model.likeComment takes no position, so the presenter keeps it to hand to
         * View.showCommentLiked.
         */
        void onLikeComment(int commentId, int position);

        void onLoadComments(int workId, int chapterId, int sort);
    }
}

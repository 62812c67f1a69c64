/*
 * Contract for the user's own comments, paged through BaseRefreshContract and deleted one at a
 * time.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface MyCommentContract {

    interface Model extends XContract.Model {

        /**
         * commentType picks the endpoint: 12 for topic comments, any other for comic comments.
         */
        void deleteMyComment(int commentType, int commentId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * commentType on both calls can come from View.getType, the View's only selector.
         */
        void loadMyComments(int commentType, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>> callback);
    }

    interface View extends BaseRefreshContract.View<CircleMsgEntity.CommentBean> {

        int getType();

        void showCommentRemoved(int articleId, int position);
    }

    interface Presenter extends BaseRefreshContract.Presenter {
        /**
         * articleId and position are not sent to Model.deleteMyComment, which takes a type and the
         * comment id. The presenter keeps them to pass to showCommentRemoved.
         */
        void onDeleteComment(int commentId, int articleId, int position);
    }
}

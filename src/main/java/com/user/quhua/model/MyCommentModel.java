/*
 * Lists and deletes the user's comments, choosing the circle or comic endpoint from commentType.
 * Both methods build their observers from the caller's CompositeDisposable and listener, and the
 * comment id or page is forwarded unchanged.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.MyCommentContract;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MyCommentModel implements MyCommentContract.Model {
    @Override
    public void deleteMyComment(int commentType, int commentId, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // Only commentType 12 selects the circle endpoint, and any other value selects the comic
        // endpoint. loadMyComments uses the same test, so a delete goes to the same kind of
        // comment that was listed.
        if (commentType == 12) {

            // Deletes use createObserver without the true argument that the list loads below pass.
            Http.getInstance().deleteCircleComment(commentId, ModelHelper.<Result>createObserver(disposable, listener));
        } else {
            Http.getInstance().deleteComicComment(commentId, ModelHelper.<Result>createObserver(disposable, listener));
        }
    }

    @Override
    public void loadMyComments(int commentType, int page, CompositeDisposable disposable, NetRequestListener<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>> listener) {
        if (commentType == 12) {

            // Both branches deliver the same paged ResultListBean of CircleMsgEntity.CommentBean,
            // so one listener handles circle and comic comments alike.
            Http.getInstance().loadMyCircleComments(page, ModelHelper.<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>>createObserver(disposable, listener, true));
        } else {

            Http.getInstance().loadMyComicComments(page, ModelHelper.<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>>createObserver(disposable, listener, true));
        }
    }
}

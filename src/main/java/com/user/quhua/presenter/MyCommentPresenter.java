/*
 * Pages through the user's own comments of the type the view reports. refresh loads page 1 and
 * loadPage loads any later page. Both drop entries through removeDeletedComments before handing
 * the list to the view, and both mark the end once the reply's page has reached its page count.
 * onDeleteComment asks the model to delete one comment and, on success, tells the view which
 * article and list position to remove.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.MyCommentContract;
import com.user.quhua.model.MyCommentModel;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Iterator;
import java.util.List;

public class MyCommentPresenter extends BasePresenter<MyCommentContract.View, MyCommentModel> implements MyCommentContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadPage(final int page) {

        model.loadMyComments(view.getType(), page, disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<CircleMsgEntity.CommentBean>>> data) {
                ResultListBean<List<CircleMsgEntity.CommentBean>> listBean = data.getData();
                removeDeletedComments(listBean.getList());
                // Example: page 3 of a pagecount of 3 reports no more pages, while page 2 of 3
                // reports that more are to come.
                view.onPageLoaded(listBean.getList(), listBean.getPage(), listBean.getPage() >= listBean.getPagecount());
            }

            @Override
            public void onError(String errorMessage) {
                view.onLoadMoreError(errorMessage);
            }
        });
    }

    /**
     * 类型为12时移除文章ID为0的评论
     */
    private void removeDeletedComments(List<CircleMsgEntity.CommentBean> list) {
        // Iterator.remove lets entries be dropped while walking the list. Removing through the
        // list inside a for-each loop would throw ConcurrentModificationException.
        Iterator<CircleMsgEntity.CommentBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            // For any type other than 12, nothing is removed, whatever the article id.
            if (iterator.next().getArticleId() == 0 && view.getType() == 12) {
                iterator.remove();
            }
        }
    }

    @Override
    public void refresh() {
        model.loadMyComments(view.getType(), 1, disposables, new NetRequestListener<Result<ResultListBean<List<CircleMsgEntity.CommentBean>>>>() {
            @Override
            public void onSuccess(Result<ResultListBean<List<CircleMsgEntity.CommentBean>>> data) {
                ResultListBean<List<CircleMsgEntity.CommentBean>> listBean = data.getData();
                removeDeletedComments(listBean.getList());
                view.onDataLoaded(listBean.getList(), listBean.getPage() >= listBean.getPagecount());
            }

            @Override
            public void onError(String errorMessage) {
                view.onLoadError(errorMessage);
            }
        });

    }

    @Override
    public void onDeleteComment(final int commentId, final int articleId, final int position) {
        // Only onSuccess is overridden, so the view changes only after the server confirms the
        // delete.
        model.deleteMyComment(view.getType(), commentId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result data) {
                view.showCommentRemoved(articleId, position);
            }
        });
    }


}

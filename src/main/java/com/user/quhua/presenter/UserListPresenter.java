/*
 * Loads a user's follows or fans a page at a time. refresh and loadPage pick the request from the
 * view's type and user id. Each request gets its own PageListener holding the page number it asked
 * for. That requested number, not the one the server returns, decides whether the view gets a
 * first-load or a load-more callback, for data and for errors alike.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.UserListContract;
import com.user.quhua.model.UserListModel;
import com.user.quhua.model.entity.FansEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;

import java.util.List;

/**
 * The users someone follows, or their fans, a page at a time; view.getType() says which. Page 1
 * replaces the list, later pages are appended. The list ends when page >= pagecount.
 */
public class UserListPresenter extends BasePresenter<UserListContract.View, UserListModel> implements UserListContract.Presenter {

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    public void loadPage(int page) {
        if (view.getType() == UserListContract.Type.FANS) {
            // Any type other than FANS loads the follows.
            loadFans(page, view.getUserId());
        } else {
            loadFollows(page, view.getUserId());
        }
    }

    @Override
    public void loadFollows(int pageNum, long userId) {
        model.fetchFollows(userId, pageNum, disposables, new PageListener(pageNum));
    }

    @Override
    public void loadFans(int pageNum, long userId) {
        model.fetchFans(userId, pageNum, disposables, new PageListener(pageNum));
    }

    /**
     * A new instance per request, so two pages in flight each keep their own page number and
     * report to the right view callback.
     */
    private class PageListener implements NetRequestListener<Result<ResultListBean<List<FansEntity>>>> {
        private final int page;

        PageListener(int page) {
            this.page = page;
        }

        @Override
        public void onSuccess(Result<ResultListBean<List<FansEntity>>> result) {
            ResultListBean<List<FansEntity>> listBean = result.getData();
            // Page 3 of 3 gives end true and page 2 of 3 gives false; a pagecount of 0 makes even
            // page 1 the end.
            boolean end = listBean.getPage() >= listBean.getPagecount();
            if (page == 1) {
                view.onDataLoaded(listBean.getList(), end);
            } else {
                // Hands the view the page the server reports, which is not necessarily the one
                // requested.
                view.onPageLoaded(listBean.getList(), listBean.getPage(), end);
            }
        }

        @Override
        public void onError(String msg) {
            if (page == 1) {
                view.onLoadError(msg);
            } else {
                view.onLoadMoreError(msg);
            }
        }
    }
}

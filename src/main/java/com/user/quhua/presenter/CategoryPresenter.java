/*
 * Loads the category list and a paged list of works filtered by the view's category id, buy
 * filter, status and order, and marks followed works with helpers from FollowExtractPresenter.
 * Both list requests read the filter values from the view at the moment of the call and return
 * early when viewIsExist() is false. A page is the last when the response's isEnd equals 1; any
 * other value lets the view keep loading.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.CategoryContract;
import com.user.quhua.model.CategoryModel;
import com.user.quhua.model.entity.CategoryEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.presenter.extract.FollowExtractPresenter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CategoryPresenter extends FollowExtractPresenter<CategoryContract.View, CategoryModel> implements CategoryContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void requestCategories() {
        model.loadCategories(disposables, new NetRequestListenerImp<Result<List<CategoryEntity>>>() {
            @Override
            public void onSuccess(Result<List<CategoryEntity>> result) {
                view.showCategories(result.getData());
            }
        });
    }

    @Override
    public void loadPage(final int page) {
        if (!viewIsExist()) return;
        model.loadWorks(view.getCategoryId(), view.getBuyFilter(), view.getStatus(), view.getOrder(), page, disposables,
                new NetRequestListenerImp<Result<List<WorkEntity>>>() {
                    @Override
                    public void onSuccess(Result<List<WorkEntity>> listResult) {
                        markFollowed(listResult.getData());

                        // The requested page number is echoed back, not one taken from the server.
                        view.onPageLoaded(listResult.getData(), page, listResult.getIsEnd() == 1);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.onLoadMoreError(msg);
                    }
                });
    }

    @Override
    public void refresh() {
        if (!viewIsExist()) return;
        // refresh also stops when no model is attached; loadPage has no such check.
        if (model == null) return;
        model.loadWorks(view.getCategoryId(), view.getBuyFilter(), view.getStatus(), view.getOrder(), 1, disposables, new NetRequestListenerImp<Result<List<WorkEntity>>>() {
            @Override
            public void onSuccess(Result<List<WorkEntity>> listResult) {
                // Only refresh falls back to loadFollowedIds() when markFollowed() returns false;
                // loadPage just marks the works and moves on.
                if (!markFollowed(listResult.getData()))
                    loadFollowedIds();

                view.onDataLoaded(listResult.getData(), listResult.getIsEnd() == 1);
            }

            @Override
            public void onFailure(String msg) {
                view.onLoadError(msg);
            }
        });
    }
}

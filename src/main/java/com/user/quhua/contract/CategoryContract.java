/*
 * Declares the MVP contract for a category screen that lists works, with follow actions mixed in
 * from FollowExtractContract and paging from BaseRefreshContract.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.contract.extract.FollowExtractContract;
import com.user.quhua.model.entity.CategoryEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface CategoryContract {

    interface Model extends XContract.Model {

        /**
         * categoryId, buyFilter, status and order match the four getters on View, in the same order.
         */
        void loadWorks(int categoryId, int buyFilter, int status, int order, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<WorkEntity>>> callback);

        void loadCategories(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<CategoryEntity>>> callback);
    }

    interface View extends BaseRefreshContract.View<WorkEntity>, FollowExtractContract.View {

        int getCategoryId();

        int getBuyFilter();

        int getStatus();

        int getOrder();

        void showCategories(List<CategoryEntity> data);
    }

    interface Presenter extends BaseRefreshContract.Presenter {
        void requestCategories();
    }
}

/*
 * Loads the category list and the paged works of one category through the Http singleton, building
 * each observer with ModelHelper and the true flag; the class extends FollowExtractModel.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.CategoryContract;
import com.user.quhua.model.entity.CategoryEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.extract.FollowExtractModel;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CategoryModel extends FollowExtractModel implements CategoryContract.Model {

    @Override
    public void loadCategories(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<CategoryEntity>>> listener) {
        Observer<Result<List<CategoryEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadCategories(observer);
    }

    @Override
    public void loadWorks(int categoryId, int buyFilter, int status, int order, int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<WorkEntity>>> listener) {
        Observer<Result<List<WorkEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // The five filter and paging values reach loadCategoryWorks in the order they arrive, so a
        // change to either signature must keep the two aligned.
        Http.getInstance().loadCategoryWorks(categoryId, buyFilter, status, order, page, observer);
    }
}

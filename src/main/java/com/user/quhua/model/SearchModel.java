/*
 * Adds a combined search and a hot-works list to the methods it inherits from
 * ArticleGoodExtractModel. Both calls forward to Http with observers created from the caller's
 * CompositeDisposable and listener, and neither checks its input.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.SearchContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.SearchAllEntity;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.extract.ArticleGoodExtractModel;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SearchModel extends ArticleGoodExtractModel implements SearchContract.Model {
    @Override
    public void searchAll(String query, CompositeDisposable disposable, NetRequestListener<Result<SearchAllEntity>> listener) {
        // The query reaches Http unchanged, so empty or blank text is not filtered out here.
        Http.getInstance().searchAll(query, ModelHelper.<Result<SearchAllEntity>>createObserver(disposable, listener, true));
    }

    @Override
    public void getHotWorks(CompositeDisposable disposable, NetRequestListener<Result<ResultListBean<List<WorkEntity>>>> listener) {
        Http.getInstance().getHotWorks(ModelHelper.<Result<ResultListBean<List<WorkEntity>>>>createObserver(disposable, listener, true));
    }
}

/*
 * Adds keyword search and typed recommendation lists to the methods it inherits from
 * FollowedModel. Both calls forward their arguments to Http unchanged and report through an
 * observer built from the caller's CompositeDisposable and listener.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.RecommendContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RecommendModel extends FollowedModel implements RecommendContract.Model {
    @Override
    public void getWorksByKeyword(String keyword, int page, CompositeDisposable disposable, NetRequestListener<Result<ResultListBean<List<WorkEntity>>>> listener) {
        // The keyword is neither trimmed nor checked, so an empty keyword reaches Http as it is.
        // page selects which slice the ResultListBean holds.
        Http.getInstance().getWorksByKeyword(keyword, page, ModelHelper.<Result<ResultListBean<List<WorkEntity>>>>createObserver(disposable, listener, true));
    }

    @Override
    public void getRecommendWorks(int type, int page, CompositeDisposable disposable, NetRequestListener<Result<List<WorkEntity>>> listener) {
        // type and page are passed through without checks.
        Http.getInstance().getRecommendWorks(type, page, ModelHelper.<Result<List<WorkEntity>>>createObserver(disposable, listener, true));
    }
}

/*
 * Fetches paged follow and fan lists for a user, on top of the home, follow and report actions
 * inherited from UserHomeModel.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.UserListContract;
import com.user.quhua.model.entity.FansEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class UserListModel extends UserHomeModel implements UserListContract.Model {
    @Override
    public void fetchFollows(long userId, int page, CompositeDisposable disposable, NetRequestListener<Result<ResultListBean<List<FansEntity>>>> listener) {
        // fetchFollows and fetchFans take the same arguments and return the same page of
        // FansEntity, differing only in the Http call. The page is forwarded without checks.
        Http.getInstance().fetchFollows(userId, page, ModelHelper.<Result<ResultListBean<List<FansEntity>>>>createObserver(disposable, listener, true));
    }

    @Override
    public void fetchFans(long userId, int page, CompositeDisposable disposable, NetRequestListener<Result<ResultListBean<List<FansEntity>>>> listener) {
        Http.getInstance().fetchFans(userId, page, ModelHelper.<Result<ResultListBean<List<FansEntity>>>>createObserver(disposable, listener, true));
    }
}

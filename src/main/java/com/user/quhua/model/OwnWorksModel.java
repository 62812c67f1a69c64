/*
 * Requests a list of works from Http with no arguments besides the observer, and passes the Result
 * of WorkEntity items to the caller's listener.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.OwnWorksContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class OwnWorksModel implements OwnWorksContract.Model {
    @Override
    public void loadOwnWorks(CompositeDisposable disposable, NetRequestListener<Result<List<WorkEntity>>> listener) {
        Http.getInstance().loadOwnWorks(ModelHelper.<Result<List<WorkEntity>>>createObserver(disposable, listener, true));
    }
}

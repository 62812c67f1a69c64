package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.HomeMyselfContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.SelfCenterEntity;
import com.user.quhua.model.entity.SignEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Self-center, sign-in info and the daily sign-in, each a single request with no arguments of its own.
 */
public class HomeMyselfModel implements HomeMyselfContract.Model {

    @Override
    public void loadSelfCenter(CompositeDisposable compositeDisposable, NetRequestListener<Result<SelfCenterEntity>> listener) {
        Observer<Result<SelfCenterEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadSelfCenter(observer);
    }

    /**
     * The daily sign-in only sends the request here; the token is not read in this method.
     */
    @Override
    public void signIn(CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().signIn(observer);
    }

    @Override
    public void loadSignInfo(CompositeDisposable compositeDisposable, NetRequestListener<Result<SignEntity>> listener) {
        Observer<Result<SignEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadSignInfo(observer);
    }
}

/*
 * Passes the version check and the ad load to Http, each with an observer built from the caller's
 * CompositeDisposable and listener.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.MainContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.VersionEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Forwards the version check and the main-screen ad request to Http without any local checks.
 */
public class MainModel implements MainContract.Model {
    @Override
    public void checkVersion(CompositeDisposable disposable, NetRequestListener<Result<VersionEntity>> listener) {
        Http.getInstance().checkVersion(ModelHelper.<Result<VersionEntity>>createObserver(disposable, listener));
    }

    @Override
    public void loadDialogAd(CompositeDisposable disposable, NetRequestListener<Result<AdEntity>> listener) {
        // Unlike checkVersion, this observer is created with the extra true argument, and the
        // first argument to loadAd is fixed rather than taken from the caller.
        Http.getInstance().loadAd(11, ModelHelper.<Result<AdEntity>>createObserver(disposable, listener, true));
    }
}

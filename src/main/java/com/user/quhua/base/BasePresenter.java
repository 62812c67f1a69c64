package com.user.quhua.base;

import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;
import io.xujiaji.xmvp.presenters.XBasePresenter;

/**
 * Presenter of one screen. Holds the subscriptions of its requests: a new container on start(),
 * and on end() the requests still running are dropped.
 */
public class BasePresenter<V extends XContract.View, M extends XContract.Model> extends XBasePresenter<V, M> {

    protected CompositeDisposable disposables;

    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void end() {
        if (disposables != null) {
            disposables.dispose();
        }
        super.end();
    }

    protected void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }
}

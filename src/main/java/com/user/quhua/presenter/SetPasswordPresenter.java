package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.SetPasswordContract;
import com.user.quhua.model.SetPasswordModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sets the first password of a user who signed in with a code. The model checks the password
 * before sending it, and its complaint comes back through onError like a server failure.
 */
public class SetPasswordPresenter extends BasePresenter<SetPasswordContract.View, SetPasswordModel> implements SetPasswordContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void setPassword(String password) {
        model.setPassword(password, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.onPasswordSet();
            }

            @Override
            public void onError(String errorMessage) {
                view.showError(errorMessage);
            }
        });
    }
}

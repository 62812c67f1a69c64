/*
 * Handles sign-up and password recovery for the register screen. Two requests ask the model to
 * send a verification code, one for finding the password and one for registering. register and
 * resetPassword submit the phone, code and password. Each reply goes back to the view, and every
 * error is shown through view.showMessage. A successful registration also passes the user's id
 * number to UMengHelper.signIn, logs the user and stores it with SPUtil before the view is told.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.RegisterContract;
import com.user.quhua.model.RegisterModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.LogUtil;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.UMengHelper;

import io.reactivex.disposables.CompositeDisposable;

public class RegisterPresenter extends BasePresenter<RegisterContract.View, RegisterModel> implements RegisterContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void sendFindPasswordCode(String phone) {
        // Calls model.sendFindPasswordCode. On success the view is told the code went out.
        model.sendFindPasswordCode(phone, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                view.onCodeSent();
            }

            @Override
            public void onError(String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void sendRegisterCode(String phone) {

        // Calls model.sendRegisterCode. Server code 402 (the phone has an account) shows the
        // account-exists dialog; any other successful code is reported as code sent.
        model.sendRegisterCode(phone, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                if (402 == data.getCode()) {
                    view.showAccountExists();
                } else {
                    view.onCodeSent();
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void register(String phone, String code, String password) {
        model.register(phone, code, password, disposables, new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> data) {
                // data.getData() has to be non-null here, because the same user entity feeds the
                // sign-in, the log, the stored user and the view.
                UMengHelper.signIn(data.getData().getIdnumber());
                LogUtil.info(data.getData().toString());
                // Saved before onRegisterSuccess, so the stored user is in place when the view
                // reacts.
                SPUtil.saveUser(data.getData());
                view.onRegisterSuccess(data.getData());
            }

            @Override
            public void onError(String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }

    @Override
    public void resetPassword(String phone, String code, String password) {
        // Unlike register, a reset stores no user.
        model.resetPassword(phone, code, password, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                // A successful reset shows the notice and closes the screen.
                view.showPasswordFound();
            }

            @Override
            public void onError(String errorMessage) {
                view.showMessage(errorMessage);
            }
        });
    }


}

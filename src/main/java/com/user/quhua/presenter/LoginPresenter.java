/*
 * Handles sign-in by password, by verification code and through third-party ids, and stores the
 * logged-in user. Each successful login goes through saveLoginUser, which registers the user id
 * with UMengHelper, caches the user in SPUtil and then sends a device token update. Errors from
 * the three login requests go to showError. All requests use the disposables set made in start.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.App;
import com.user.quhua.base.BasePresenter;
import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.LoginContract;
import com.user.quhua.model.LoginModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.UMengHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class LoginPresenter extends BasePresenter<LoginContract.View, LoginModel>
        implements LoginContract.Presenter {

    public static final int DEFAULT_MODE = 1;

    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    private void saveLoginUser(UserEntity userEntity) {
        // This runs on every successful login before the view is told, and the user is cached
        // before the device token request is built.
        UMengHelper.signIn(userEntity.getIdnumber());
        SPUtil.saveUser(userEntity);
        //update device token
        Observer observer = ModelHelper.createObserver(disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                SPUtil.put(App.getAppContext(), "update_device_token", true);
            }
        }, true);
        Http.getInstance().updateDeviceToken(observer);
    }

    @Override
    public void onLogin(String account, String password) {
        model.loginByPassword(account, password, disposables, new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> result) {
                //显示登录成功
                saveLoginUser(result.getData());
                // The user is saved before showLoginSuccess is called.
                view.showLoginSuccess();
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }

    @Override
    public void onLoginByThirdParty(String weixinId, String qqId, String weiboId) {
        model.loginByThirdParty(weixinId, qqId, weiboId, disposables, new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> result) {
                //显示注册成功
                saveLoginUser(result.getData());
                // Third-party login reports through showUser with the returned user instead of
                // calling showLoginSuccess.
                view.showUser(result.getData());
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }

    /**
     * Signs in with a third-party account: exactly one of the three open ids is set. The ids go
     * through onLoginByThirdParty, whose model call reaches dt/ssologin.
     */
    @Override
    public void onThirdLogin(String weixinId, String qqId, String weiboId) {
        onLoginByThirdParty(weixinId, qqId, weiboId);
    }

    @Override
    public void onSendCode(String phone) {
        model.sendVerifyCode(phone, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.showCodeSent();
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
                // A failed code send shows the error and also resets the countdown.
                view.resetCountdown();
            }
        });
    }

    @Override
    public void onLoginByCode(String phone, String code) {
        model.loginByCode(phone, code, disposables, new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> result) {
                // Saving comes before the password check, so both outcomes leave the user cached
                // and the device token update requested.
                saveLoginUser(result.getData());
                // Ispassword equal to 1 asks the user to set a password. Any other value takes the
                // login-success path.
                if (result.getData().getIspassword() == 1) {
                    view.showSetPasswordPrompt();
                } else {
                    view.showLoginSuccess();
                }
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }
}

/*
 * Checks login input locally and then starts the matching Http login or code request. Each
 * VerifyInputUtil check returns null when the input passes and otherwise a message. That message
 * goes straight to listener.onError and no request is made. Every request's observer is built by
 * ModelHelper.createObserver from the caller's CompositeDisposable and listener, so server results
 * reach the same listener as local errors.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.config.C;
import com.user.quhua.contract.LoginContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.disposables.CompositeDisposable;

public class LoginModel implements LoginContract.Model {
    @Override
    public void loginByPassword(String mobile, String password, CompositeDisposable disposable, NetRequestListener<Result<UserEntity>> listener) {
        // The phone is checked before the password, so only the first failing check is reported.
        // For example, a bad phone with an empty password yields the phone message alone.
        String error = VerifyInputUtil.validatePhone(mobile);
        if (error == null) {
            error = VerifyInputUtil.validatePassword(password);
            if (error == null) {
                // The return keeps a request that was started from also reaching the onError call
                // below.
                Http.getInstance().loginByPassword(mobile, password, ModelHelper.<Result<UserEntity>>createObserver(disposable, listener));
                return;
            }
        }
        // This line is reached only when one of the two checks returned a message, so error is
        // never null here.
        listener.onError(error);
    }

    /**
     * This method does no local checks. Http takes the ids in the order qqId, weiboId,
     * weixinId, which differs from this method's parameter order.
     */
    @Override
    public void loginByThirdParty(String weixinId, String qqId, String weiboId, CompositeDisposable disposable, NetRequestListener<Result<UserEntity>> listener) {
        Http.getInstance().loginWithThirdParty(qqId, weiboId, weixinId, ModelHelper.<Result<UserEntity>>createObserver(disposable, listener));
    }

    @Override
    public void sendVerifyCode(String mobile, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        String error = VerifyInputUtil.validatePhone(mobile);
        if (error != null) {
            listener.onError(error);
            return;
        }
        // The NORMAL kind is used here, while RegisterModel sends its REGISTER and FIND_PASSWORD
        // kinds through this same Http call.
        Http.getInstance().sendVerifyCode(mobile, C.verify.NORMAL, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void loginByCode(String mobile, String verifyCode, CompositeDisposable disposable, NetRequestListener<Result<UserEntity>> listener) {
        // The order is the same as in loginByPassword: the phone first, then the code, so only the
        // first failing message is reported.
        String error = VerifyInputUtil.validatePhone(mobile);
        if (error == null) {
            error = VerifyInputUtil.validateVerifyCode(verifyCode);
            if (error == null) {
                Http.getInstance().loginByCode(mobile, verifyCode, ModelHelper.<Result<UserEntity>>createObserver(disposable, listener));
                return;
            }
        }
        listener.onError(error);
    }
}

/*
 * Checks registration and password-reset input, then sends the matching request through Http. The
 * checks run in a fixed order: phone, verification code, then password. Only the first failing
 * check's message goes to listener.onError, and no request is made in that case. The two
 * code-sending methods differ only in the C.verify kind they pass to the same Http call.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.config.C;
import com.user.quhua.contract.RegisterContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.disposables.CompositeDisposable;

public class RegisterModel implements RegisterContract.Model {
    @Override
    public void register(String mobile, String verifyCode, String password, CompositeDisposable disposable, NetRequestListener<Result<UserEntity>> listener) {
        // For example, a valid phone with a bad code and a bad password reports only the code
        // message, because the password is checked only after the code passes.
        String err = VerifyInputUtil.validatePhone(mobile);
        if (err == null) {
            err = VerifyInputUtil.validateVerifyCode(verifyCode);
            if (err == null) {
                err = VerifyInputUtil.validatePassword(password);
                if (err == null) {
                    // Http takes the password before the verification code, which is the reverse
                    // of this method's parameter order.
                    Http.getInstance().register(mobile, password, verifyCode, ModelHelper.<Result<UserEntity>>createObserver(disposable, listener));
                } else {
                    listener.onError(err);
                }
            } else {
                listener.onError(err);
            }
        } else {
            listener.onError(err);
        }
    }

    @Override
    public void sendFindPasswordCode(String mobile, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // An invalid phone stops here, so no code is requested.
        String err = VerifyInputUtil.validatePhone(mobile);
        if (err != null) {
            listener.onError(err);
            return;
        }

        // Uses C.verify.FIND_PASSWORD. sendRegisterCode sends to the same endpoint with
        // C.verify.REGISTER.
        Http.getInstance().sendVerifyCode(mobile, C.verify.FIND_PASSWORD, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void sendRegisterCode(String mobile, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        String err = VerifyInputUtil.validatePhone(mobile);
        if (err != null) {
            listener.onError(err);
            return;
        }

        // Sends a verification code with C.verify.REGISTER and does nothing else.
        Http.getInstance().sendVerifyCode(mobile, C.verify.REGISTER, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void resetPassword(String mobile, String verifyCode, String newPassword, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        String err = VerifyInputUtil.validatePhone(mobile);
        if (err == null) {
            err = VerifyInputUtil.validateVerifyCode(verifyCode);
            if (err == null) {
                err = VerifyInputUtil.validatePassword(newPassword);
                if (err == null) {
                    // As in register, Http receives the new password before the code.
                    Http.getInstance().resetPassword(mobile, newPassword, verifyCode, ModelHelper.<Result>createObserver(disposable, listener));
                } else {
                    listener.onError(err);
                }
            } else {
                listener.onError(err);
            }
        } else {
            listener.onError(err);
        }
    }
}

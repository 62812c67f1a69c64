/*
 * Checks a new password locally and, if it passes, sends it to Http together with the token that
 * SPUtil holds at call time.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.SetPasswordContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.disposables.CompositeDisposable;

public class SetPasswordModel implements SetPasswordContract.Model {
    @Override
    public void setPassword(String password, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // A non-null message means the password failed the check. The message goes to the listener
        // and no request is sent.
        String err = VerifyInputUtil.validatePassword(password);
        if (err != null) {
            listener.onError(err);
            return;
        }

        Http.getInstance().setPassword(SPUtil.getToken(), password, ModelHelper.<Result>createObserver(disposable, listener));
    }
}

/*
 * Declares the contract for setting an account password. Success reaches the view as
 * onPasswordSet, and failure reaches it as a message through showError.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface SetPasswordContract {
    interface Model extends XContract.Model {

        /**
         * Answers with a raw Result, with no typed payload.
         */
        void setPassword(String password, CompositeDisposable compositeDisposable,
                         NetRequestListener<Result> netRequestListener);

    }

    interface Presenter extends XContract.Presenter {
        void setPassword(String password);

    }

    interface View extends XContract.View {
        void onPasswordSet();

        void showError(String message);
    }
}

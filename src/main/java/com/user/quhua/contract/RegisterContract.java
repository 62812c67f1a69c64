/*
 * Declares the contract for phone-based registration and password recovery. register and
 * resetPassword both take the same phone, code and password triple, and each model method is
 * paired with a presenter method of the same arguments minus the disposable and listener.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface RegisterContract {
    /**
     * sendFindPasswordCode, sendRegisterCode and resetPassword answer with a raw Result. Only register yields a
     * UserEntity.
     */
    interface Model extends XContract.Model {
        void sendFindPasswordCode(String phone, CompositeDisposable compositeDisposable,
                         NetRequestListener<Result> netRequestListener);

        /**
         * The UserEntity in this Result is the type onRegisterSuccess receives.
         */
        void register(String phone, String code, String password, CompositeDisposable compositeDisposable,
                      NetRequestListener<Result<UserEntity>> netRequestListener);

        void sendRegisterCode(String phone, CompositeDisposable compositeDisposable,
                        NetRequestListener<Result> netRequestListener);

        void resetPassword(String phone, String code, String password, CompositeDisposable compositeDisposable,
                    NetRequestListener<Result> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {
        /**
         * The presenter supplies the CompositeDisposable and listener that the model call needs.
         */
        void register(String phone, String code, String password);

        void sendRegisterCode(String phone);

        /**
         * Same arguments as register, but the model answers with a raw Result, so there is no user
         * to hand back.
         */
        void resetPassword(String phone, String code, String password);

        void sendFindPasswordCode(String phone);
    }

    /**
     * Besides onCodeSent, the view shows the account-exists dialog and the password-found notice.
     */
    interface View extends XContract.View {
        void onCodeSent();

        /**
         * Called only by the registration path; the password reset path has no counterpart that
         * carries a user.
         */
        void onRegisterSuccess(UserEntity userEntity);

        void showMessage(String message);

        void showAccountExists();

        void showPasswordFound();
    }
}

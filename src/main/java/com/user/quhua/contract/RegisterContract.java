package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface RegisterContract {
    /**
     * sendSmsCode, checkPhone and resetPassword answer with a raw Result. Only register yields a
     * UserEntity.
     */
    interface Model extends XContract.Model {
        void sendSmsCode(String phone, CompositeDisposable compositeDisposable,
                         NetRequestListener<Result> netRequestListener);

        void register(String phone, String phoneCode, String inviteCode, CompositeDisposable compositeDisposable,
                      NetRequestListener<Result<UserEntity>> netRequestListener);

        void checkPhone(String phone, CompositeDisposable compositeDisposable,
                        NetRequestListener<Result> netRequestListener);

        /**
         * resetPassword takes a third code next to phone and phoneCode, where register takes an
         * inviteCode instead.
         */
        void resetPassword(String phone, String phoneCode, String code, CompositeDisposable compositeDisposable,
                    NetRequestListener<Result> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {
        void register(String phone, String phoneCode, String inviteCode);

        void sendCode(String phone);

        void resetPassword(String phone, String phoneCode, String code);

        void checkPhone(String phone);
    }

    /**
     * The countdown can be started and reset separately from onCodeSent.
     */
    interface View extends XContract.View {
        void onCodeSent();

        void onRegisterSuccess(UserEntity userEntity);

        void showMessage(String message);

        void startCountdown();

        void resetCountdown();
    }
}

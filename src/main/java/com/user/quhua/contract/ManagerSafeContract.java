package com.user.quhua.contract;

import com.user.quhua.model.entity.AccountSafeEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface ManagerSafeContract {

    /**
     * 安全中心模型层接口
     */
    interface Model extends XContract.Model {

        void loadAccountSafe(CompositeDisposable compositeDisposable, NetRequestListener<Result<AccountSafeEntity>> callback);

        void bindPhone(String phone, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * confirmPwd is passed to the model along with the other two passwords.
         */
        void changePassword(String oldPwd, String newPwd, String confirmPwd, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    /**
     * 安全中心视图层接口
     */
    interface View extends XContract.View {

        void showAccountSafe(AccountSafeEntity entity);
    }

    /**
     * 安全中心逻辑层接口
     */
    interface Presenter extends XContract.Presenter {

        /**
         * Of these actions, only onLoadSafe, onBindPhone and onChangePassword have a matching
         * Model method.
         */
        void onLoadSafe();

        void onChangePassword(String oldPwd, String newPwd, String confirmPwd);

        void onUnbindPhone();

        void onBindPhone(String phone);

        void onUnbindEmail();

        void onBindEmail(String email);

        void onLogoutAll();

        /**
         * 绑定账号
         */
        void onBindAccount(String account);

        /**
         * The code is a String.
         */
        void onVerifyCode(String code);
    }

}

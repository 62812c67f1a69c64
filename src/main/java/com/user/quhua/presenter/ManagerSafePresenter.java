package com.user.quhua.presenter;

import com.user.quhua.R;
import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.ManagerSafeContract;
import com.user.quhua.model.ManagerSafeModel;
import com.user.quhua.model.entity.AccountSafeEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Account-security presenter. Every successful change or unbind reloads the account state.
 */
public class ManagerSafePresenter extends BasePresenter<ManagerSafeContract.View, ManagerSafeModel> implements ManagerSafeContract.Presenter {
    /**
     * Type values sent to onBindAccount, matching the literals passed by the three wrappers below.
     */
    public static final String QQ_TYPE = "qq";
    public static final String WECHAT_TYPE = "wechat";
    public static final String WEIBO_TYPE = "weibo";

    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
        // Account state is loaded as soon as the presenter starts.
        onLoadSafe();
    }

    @Override
    public void onLoadSafe() {
        model.loadAccountSafe(disposables, new NetRequestListener<Result<AccountSafeEntity>>() {
            @Override
            public void onSuccess(Result<AccountSafeEntity> data) {
                view.showAccountSafe(data.getData());
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onUnbindPhone() {
        onBindAccount("qq");
    }

    @Override
    public void onUnbindEmail() {
        onBindAccount("wechat");
    }

    @Override
    public void onLogoutAll() {
        onBindAccount("weibo");
    }

    @Override
    public void onVerifyCode(String phone) {
        // Each of these three wrappers fills one argument and passes null for the other two.
        onChangePassword(phone, null, null);
    }


    @Override
    public void onBindPhone(String password) {
        onChangePassword(null, password, null);
    }

    @Override
    public void onBindEmail(String password) {

        onChangePassword(null, null, password);
    }

    @Override
    public void onChangePassword(String phone, String email, String password) {
        // Arguments reach the model in the order email, phone, password. On success the account
        // state is reloaded.
        model.changePassword(email, phone, password, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                onLoadSafe();
            }

            // Failures are dropped: no toast and no reload.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void onBindAccount(String type) {
        // Sends the type to model.bindPhone. On success it shows the unbind message and then
        // reloads the account state.
        model.bindPhone(type, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result data) {
                ToastUtil.getInstance().show(R.string.unbind_success);
                onLoadSafe();
            }

            @Override
            public void onError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }
}

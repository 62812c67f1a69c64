/*
 * Loads and edits the social-account bindings on the account safety screen. start creates the
 * disposable set and loads the current state. Each bind wrapper passes one id with the other two
 * null to onBindAccounts, and each unbind wrapper passes a fixed type to onUnbindAccount. Both
 * paths reload the state through onLoadSafe after a successful reply, so the view is redrawn from
 * server data rather than patched locally.
 */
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

public class ManagerSafePresenter extends BasePresenter<ManagerSafeContract.View, ManagerSafeModel> implements ManagerSafeContract.Presenter {
    /**
     * Type values the three unbind wrappers below send to onUnbindAccount.
     */
    public static final String QQ_TYPE = "qq";
    public static final String WECHAT_TYPE = "wechat";
    public static final String WEIBO_TYPE = "weibo";

    @Override
    public void start() {
        super.start();
        // Created before onLoadSafe so the first load is handed this set.
        disposables = new CompositeDisposable();
        onLoadSafe();
    }

    @Override
    public void onLoadSafe() {
        model.loadAccountSafe(disposables, new NetRequestListener<Result<AccountSafeEntity>>() {
            @Override
            public void onSuccess(Result<AccountSafeEntity> data) {
                // The entity goes to the view unchanged, and the view draws the whole binding
                // state from it.
                view.showAccountSafe(data.getData());
            }

            @Override
            public void onError(String errorMessage) {
                // Server or network errors are shown as a toast through showToast.
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onUnbindQQ() {
        onUnbindAccount(QQ_TYPE);
    }

    @Override
    public void onUnbindWechat() {
        onUnbindAccount(WECHAT_TYPE);
    }

    @Override
    public void onUnbindWeibo() {
        onUnbindAccount(WEIBO_TYPE);
    }

    @Override
    public void onBindQQ(String qqId) {
        // Only the QQ slot is filled, and the two null slots are passed on to the model as they
        // are.
        onBindAccounts(qqId, null, null);
    }


    @Override
    public void onBindWechat(String weixinId) {
        // The WeChat id sits in the middle slot here, and onBindAccounts then passes it first to
        // the model.
        onBindAccounts(null, weixinId, null);
    }

    @Override
    public void onBindWeibo(String weiboId) {

        onBindAccounts(null, null, weiboId);
    }

    @Override
    public void onBindAccounts(String qqId, String weixinId, String weiboId) {
        // Arguments reach the model in the order weixinId, qqId, weiboId. On success the account
        // state is reloaded.
        model.bindAccounts(weixinId, qqId, weiboId, disposables, new NetRequestListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                onLoadSafe();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void onUnbindAccount(String type) {
        // Sends the type to model.unbindAccount. On success it shows the unbind message and then
        // reloads the account state.
        model.unbindAccount(type, disposables, new NetRequestListener<Result>() {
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

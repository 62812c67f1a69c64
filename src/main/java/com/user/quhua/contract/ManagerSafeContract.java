/*
 * Contract for the account security screen, showing bound accounts and binding or unbinding
 * WeChat, QQ and Weibo.
 */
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

        /**
         * The account to unbind is named by a String type, not by an id.
         */
        void unbindAccount(String type, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * The WeChat, QQ and Weibo ids; the ones left null are not sent.
         */
        void bindAccounts(String weixinId, String qqId, String weiboId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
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
         * Of these actions, only onLoadSafe, onBindAccounts and onUnbindAccount have a matching
         * Model method.
         */
        void onLoadSafe();

        /**
         * Ids arrive here as QQ, WeChat, Weibo, but Model.bindAccounts takes WeChat, QQ, Weibo, so
         * the first two must be swapped when forwarding.
         */
        void onBindAccounts(String qqId, String weixinId, String weiboId);

        /**
         * The per-platform bind and unbind actions have no Model method of their own. bindAccounts
         * and unbindAccount are the only binding calls available to them.
         */
        void onUnbindQQ();

        void onBindWechat(String weixinId);

        void onUnbindWechat();

        void onBindWeibo(String weiboId);

        void onUnbindWeibo();

        /**
         * 解除绑定
         */
        void onUnbindAccount(String type);

        void onBindQQ(String qqId);
    }

}

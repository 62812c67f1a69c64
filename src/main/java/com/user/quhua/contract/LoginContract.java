/*
 * Declares the MVP contract for login by password, by SMS code or by a third-party account, plus
 * sending the code.
 */
package com.user.quhua.contract;

import android.app.Activity;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface LoginContract {

    interface Model extends XContract.Model {

        void loginByPassword(String account, String password, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);

        /**
         * Returns an untyped Result. The View learns of success through showCodeSent and has
         * resetCountdown for its countdown.
         */
        void sendVerifyCode(String mobile, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        /**
         * Exactly one of the three open ids is set.
         */
        void loginByThirdParty(String weixinId, String qqId, String weiboId, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);

        void loginByCode(String mobile, String verifyCode, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);
    }

    interface View extends XContract.View {

        /**
         * No Model method takes the Activity, so it serves the presenter alone.
         */
        Activity getActivity();

        void showLoginSuccess();

        void showError(String msg);

        void showCodeSent();

        void showUser(UserEntity entity);

        void resetCountdown();

        void showSetPasswordPrompt();
    }

    interface Presenter extends XContract.Presenter {

        void onLogin(String account, String password);

        /**
         * Two Presenter methods, onLoginByThirdParty and onThirdLogin, take the same three ids,
         * while the Model has a single loginByThirdParty.
         */
        void onLoginByThirdParty(String weixinId, String qqId, String weiboId);

        void onLoginByCode(String phone, String code);

        void onSendCode(String phone);

        void onThirdLogin(String weixinId, String qqId, String weiboId);
    }
}

package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.SelfCenterEntity;
import com.user.quhua.model.entity.SignEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface HomeMyselfContract {

    interface Model extends XContract.Model {

        void loadSelfCenter(CompositeDisposable compositeDisposable, NetRequestListener<Result<SelfCenterEntity>> callback);

        void requestLogout(CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void loadSignInfo(CompositeDisposable compositeDisposable, NetRequestListener<Result<SignEntity>> callback);
    }

    interface View extends XContract.View {

        void showSelfCenter(SelfCenterEntity entity);

        /**
         * Logout has two separate callbacks: this one and showLoggedOut.
         */
        void showLogoutSuccess();

        void showLoggedOut();

        void showSignInfo(SignEntity entity);

        /**
         * The sign state is reduced to a single clickable flag.
         */
        void showSignState(boolean clickable);
    }

    interface Presenter extends XContract.Presenter {

        void onLoadSelfCenter();

        void onLogout();

        void onLoadSignInfo();

        void onSignIn();
    }
}

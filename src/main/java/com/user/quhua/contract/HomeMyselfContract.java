/*
 * Contract for the user's profile tab, loading the self-center data and handling sign-in.
 */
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

        /**
         * Returns an untyped Result, so the View's sign-in state comes from showSignState or
         * showNotSigned rather than from data in the reply.
         */
        void signIn(CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void loadSignInfo(CompositeDisposable compositeDisposable, NetRequestListener<Result<SignEntity>> callback);
    }

    interface View extends XContract.View {

        void showSelfCenter(SelfCenterEntity entity);

        /**
         * Has no Model or Presenter counterpart in this contract.
         */
        void showLogoutSuccess();

        void showNotSigned();

        void showSignInfo(SignEntity entity);

        /**
         * Signed in today; the flag tells whether the sign-in was just accepted.
         */
        void showSignState(boolean justSigned);
    }

    interface Presenter extends XContract.Presenter {

        void onLoadSelfCenter();

        void onSignIn();

        /**
         * Has no Model method of its own. loadSignInfo is the only sign-related loader.
         */
        void onLoadSignState();

        void onLoadSignInfo();
    }
}

/*
 * Backs the personal center screen, which shows profile data, the daily sign-in state and sign-in
 * details. The sign-in state comes from a timestamp stored locally under the user's id number,
 * while the profile and sign info come from the model. onLoadSelfCenter always refreshes the sign
 * state first, and a successful onSignIn reloads the whole center. Because of that reload, the
 * sign state is read from local storage again right after signing in.
 */
package com.user.quhua.presenter;

import android.text.TextUtils;

import com.user.quhua.base.App;
import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.HomeMyselfContract;
import com.user.quhua.model.HomeMyselfModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.SelfCenterEntity;
import com.user.quhua.model.entity.SignEntity;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;
import com.user.quhua.view_holder.CheckDetailViewHolder;

import io.reactivex.disposables.CompositeDisposable;

public class HomeMyselfPresenter extends BasePresenter<HomeMyselfContract.View, HomeMyselfModel>
        implements HomeMyselfContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onLoadSelfCenter() {
        onLoadSignState();
        String token = SPUtil.getToken();
        // With no stored token no request is made, and an empty SelfCenterEntity is shown so the
        // view still gets an entity to display.
        if (TextUtils.isEmpty(token)) {
            view.showSelfCenter(new SelfCenterEntity());
            return;
        }
        model.loadSelfCenter(disposables, new NetRequestListener<Result<SelfCenterEntity>>() {
            @Override
            public void onSuccess(Result<SelfCenterEntity> result) {
                view.showSelfCenter(result.getData());
            }

            // Failures are ignored here, so the view keeps whatever it last showed.
            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void onSignIn() {
        model.signIn(disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                CheckDetailViewHolder.instance.reset();
                ToastUtil.getInstance().show(result.getMsg());
                // After the server's message is toasted, code 203 shows the sign state with false
                // and any other code shows it with true.
                view.showSignState(result.getCode() != 203);
                // Reloading the center runs onLoadSignState again, so the view gets a second sign
                // state taken from the stored timestamp.
                onLoadSelfCenter();
            }
        });
    }

    @Override
    public void onLoadSignState() {
        UserEntity userEntity = SPUtil.getUser();
        // Without a cached user there is no id to build the storage key from, so the view shows
        // not signed.
        if (userEntity == null) {
            view.showNotSigned();
            return;
        }
        // The key is the user's id number followed by sign_today, with 0L returned when nothing is
        // stored; the stored value is cast to Long.
        Long prevSignTime = (Long) SPUtil.get(App.getAppContext(), userEntity.getIdnumber() + "sign_today", 0L);
        if (prevSignTime != null && !prevSignTime.equals(0L)) {
            // Compares whole UTC days since the epoch: 0 ms and 86,399,999 ms both fall on day 0.
            // The same day shows showSignState(false); any other day shows showNotSigned.
            if (prevSignTime / 1000 / 60 / 60 / 24 == System.currentTimeMillis() / 1000 / 60 / 60 / 24)
                view.showSignState(false);
            else
                view.showNotSigned();
        } else {
            view.showNotSigned();
        }
    }

    @Override
    public void onLoadSignInfo() {
        // Sign info is shown on success only, and failures go to NetRequestListenerImp's default
        // onError.
        model.loadSignInfo(disposables, new NetRequestListenerImp<Result<SignEntity>>() {
            @Override
            public void onSuccess(Result<SignEntity> result) {
                view.showSignInfo(result.getData());
            }
        });
    }
}

/*
 * Loads and changes the current user's linked login accounts through Http. Every request sends the
 * token that SPUtil holds at the moment of the call, so it acts for whichever user is stored then.
 * Results go to the caller's listener through an observer from ModelHelper.createObserver.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.ManagerSafeContract;
import com.user.quhua.model.entity.AccountSafeEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;

import io.reactivex.disposables.CompositeDisposable;

public class ManagerSafeModel implements ManagerSafeContract.Model {
    @Override
    public void loadAccountSafe(CompositeDisposable disposable, NetRequestListener<Result<AccountSafeEntity>> listener) {
        Http.getInstance().loadAccountSafe(SPUtil.getToken(), ModelHelper.<Result<AccountSafeEntity>>createObserver(disposable, listener, true));
    }

    @Override
    public void unbindAccount(String type, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // There is no local check of the type here, unlike the checks in LoginModel and
        // RegisterModel.
        Http.getInstance().unbindAccount(SPUtil.getToken(), type, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void bindAccounts(String weixinId, String qqId, String weiboId, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // The three ids reach Http in the order this method receives them, weixinId, qqId,
        // weiboId, whereas LoginModel's third-party login passes them to Http in a different
        // order.
        Http.getInstance().bindThirdPartyAccounts(SPUtil.getToken(), weixinId, qqId, weiboId, ModelHelper.<Result>createObserver(disposable, listener));
    }
}

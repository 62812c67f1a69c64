/*
 * Loads the wallet and creates a payment order through Http, returning the server's Result to the
 * caller's listener.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.WalletContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WalletEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

public class WalletModel implements WalletContract.Model {
    @Override
    public void getWallet(CompositeDisposable disposable, NetRequestListener<Result<WalletEntity>> listener) {
        Http.getInstance().getWallet(ModelHelper.<Result<WalletEntity>>createObserver(disposable, listener, true));
    }

    /**
     * The order's Result carries a String. type and payType are passed to Http.payOrder in the
     * order they are received, with price between them.
     */
    @Override
    public void createPayOrder(int type, int price, int payType, CompositeDisposable disposable, NetRequestListener<Result<String>> listener) {
        // The price is an int and is forwarded unchanged. Zero or negative values are not
        // rejected here.
        Http.getInstance().payOrder(type, price, payType, ModelHelper.<Result<String>>createObserver(disposable, listener, true));
    }
}

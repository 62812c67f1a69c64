package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.WalletContract;
import com.user.quhua.model.WalletModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WalletEntity;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The wallet: the coin packages on offer and recharging one of them. A recharge first creates
 * the order on the server, then hands it to the chosen pay channel through the view.
 */
public class WalletPresenter extends BasePresenter<WalletContract.View, WalletModel> implements WalletContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
        requestWallet();
    }

    @Override
    public void requestWallet() {
        model.getWallet(disposables, new NetRequestListenerImp<Result<WalletEntity>>() {
            @Override
            public void onSuccess(Result<WalletEntity> result) {
                view.showWallet(result.getData());
            }
        });
    }

    /**
     * type is the package's type, price what it costs and payType the channel (2 WeChat,
     * 3 Alipay). The view receives the channel with the order the server made.
     */
    @Override
    public void requestPay(int type, int price, final int payType) {
        model.createPayOrder(type, price, payType, disposables, new NetRequestListenerImp<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                view.showPayOrder(payType, result.getData());
            }
        });
    }
}

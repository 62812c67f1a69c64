package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WalletEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface WalletContract {
    interface Model extends XContract.Model {

        /**
         * The package type, its price and the pay channel are all ints. The callback answers with
         * the order as a Result<String>.
         */
        void createPayOrder(int type, int price, int payType, CompositeDisposable compositeDisposable,
                      NetRequestListener<Result<String>> netRequestListener);

        void getWallet(CompositeDisposable compositeDisposable, NetRequestListener<Result<WalletEntity>> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {
        void requestPay(int type, int price, int payType);

        void requestWallet();

    }

    interface View extends XContract.View {

        /**
         * The pay channel is handed back alongside the order.
         */
        void showPayOrder(int payType,String order);

        void showWallet(WalletEntity walletEntity);
    }
}

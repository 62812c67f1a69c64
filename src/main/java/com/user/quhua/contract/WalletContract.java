package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WalletEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface WalletContract {
    interface Model extends XContract.Model {

        /**
         * The withdraw amount, type and card are all ints. The callback answers with
         * Result<String>.
         */
        void withdraw(int number, int type, int cardId, CompositeDisposable compositeDisposable,
                      NetRequestListener<Result<String>> netRequestListener);

        void getWallet(CompositeDisposable compositeDisposable, NetRequestListener<Result<WalletEntity>> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {
        void requestPay(int number, int type, int cardId);

        void requestWallet();

    }

    interface View extends XContract.View {

        /**
         * The requested number is handed back alongside the message.
         */
        void showWithdrawResult(int number,String msg);

        void showWallet(WalletEntity walletEntity);
    }
}

package com.user.quhua.contract.extract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface ArticleGoodExtractContract {

    interface Model extends XContract.Model {

        void updateArticleGood(int path, int status, CompositeDisposable compositeDisposable, NetRequestListener<Result> netRequestListener);
        void cancelArticleGood(int path, CompositeDisposable compositeDisposable, NetRequestListener<Result> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {

        /**
         * The presenter takes a list position that the model call does not. onArticleGoodUpdated
         * receives path, status and that position.
         */
        void updateArticleGood(int path, int status, int postion);

        /**
         * Cancelling takes only the path, with no status or position.
         */
        void cancelArticleGood(int path);
    }

    interface View extends XContract.View {

        void onArticleGoodUpdated(int path, int status, int postion);
    }
}

package com.user.quhua.contract.extract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface ArticleGoodExtractContract {

    interface Model extends XContract.Model {

        void likeArticle(int likeStatus, int articleId, CompositeDisposable compositeDisposable, NetRequestListener<Result> netRequestListener);
        void addPlayCount(int articleId, CompositeDisposable compositeDisposable, NetRequestListener<Result> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {

        /**
         * The presenter takes a list position that the model call does not. onArticleLikeChanged
         * receives likeStatus, articleId and that position.
         */
        void changeArticleLike(int likeStatus, int articleId, int position);

        /**
         * Counting a view takes only the article id, with no status or position.
         */
        void addPlayCount(int articleId);
    }

    interface View extends XContract.View {

        void onArticleLikeChanged(int likeStatus, int articleId, int position);
    }
}

package com.user.quhua.contract;

import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface ComicReadContract {

    interface Model extends XContract.Model {

        void loadComicContent(int chapterId, int comicId, CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity>> callback);

        void loadAd(CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> callback);

        /**
         * chapterId is the second argument here but the first in Presenter.onSubmitAction. Both
         * are int, so mixing them up still compiles.
         */
        void submitComicAction(int yes, int chapterId, String s, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface View extends XContract.View {
        void showComicContent(ComicContentEntity entity);

        /**
         * Empty content has its own callback, apart from showComicContent.
         */
        void showComicEmpty();

        void showAd(AdEntity entity);

        void showMessage(String msg);
    }

    interface Presenter extends XContract.Presenter {
        void requestComicContent();

        /**
         * The chapterId-then-comicId order is the same as in Model.loadComicContent.
         */
        void onChapterChanged(int chapterId, int comicId);

        void onSubmitAction(int chapterId, int action, String secondParam);
    }
}

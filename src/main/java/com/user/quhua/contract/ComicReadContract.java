/*
 * Declares the MVP contract for the comic reading screen, which loads a chapter's content and an
 * ad and sends a chapter comment, each result reaching the View through a NetRequestListener
 * callback.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface ComicReadContract {

    interface Model extends XContract.Model {

        void loadComicContent(int workId, int chapterId, CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity>> callback);

        void loadAd(CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> callback);

        /**
         * Returns an untyped Result. On success the View has only showCommentSent, which carries
         * no data, and showMessage is the View's only way to show text.
         */
        void sendComment(int workId, int chapterId, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface View extends XContract.View {
        void showComicContent(ComicContentEntity entity);

        void showCommentSent();

        void showAd(AdEntity entity);

        void showMessage(String msg);
    }

    interface Presenter extends XContract.Presenter {
        void requestAd();

        /**
         * The workId-then-chapterId order is the same as in Model.loadComicContent.
         */
        void onChapterChanged(int workId, int chapterId);

        void onSendComment(int workId, int chapterId, String content);
    }
}

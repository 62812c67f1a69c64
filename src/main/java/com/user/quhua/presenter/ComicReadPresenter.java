/*
 * Serves the comic reader. On each chapter change it requests a fresh ad and the chapter's
 * content, and it posts chapter comments, passing every response to the view. All requests share
 * the disposables set created in start(), which getDisposables() returns as it is.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.ComicReadContract;
import com.user.quhua.model.ComicReadModel;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

public class ComicReadPresenter extends BasePresenter<ComicReadContract.View, ComicReadModel> implements ComicReadContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onChapterChanged(int workId, int chapterId) {
        // The ad request is started before the content request, so a new ad is fetched on every
        // chapter switch.
        requestAd();
        model.loadComicContent(workId, chapterId, disposables, new NetRequestListener<Result<ComicContentEntity>>() {
            @Override
            public void onSuccess(Result<ComicContentEntity> entity) {
                // If the view is gone when the response arrives, both content callbacks return
                // without doing anything.
                if (view == null) return;
                view.showComicContent(entity.getData());
            }

            @Override
            public void onFailure(String msg) {
                if (view == null) return;
                view.showMessage(msg);
            }
        });
    }

    @Override
    public void onSendComment(int workId, int chapterId, String content) {
        model.sendComment(workId, chapterId, content, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result entity) {
                // The view is told once the comment is stored.
                view.showCommentSent();
            }
        });
    }

    @Override
    public void requestAd() {
        model.loadAd(disposables, new NetRequestListenerImp<Result<AdEntity>>() {
            @Override
            public void onSuccess(Result<AdEntity> entity) {
                view.showAd(entity.getData());
            }
        });
    }

    /**
     * Returns the live set, not a copy, so anything added to or disposed through it affects this
     * presenter's requests.
     */
    public CompositeDisposable getDisposables() {
        return disposables;
    }
}

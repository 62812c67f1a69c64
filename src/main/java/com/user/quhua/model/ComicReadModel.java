/*
 * Reader-screen requests: a chapter's content by comic and chapter id, posting a comment on that
 * chapter, and an ad. Each call wraps the listener in a ModelHelper observer and passes it to
 * Http; nothing is stored between calls.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.ComicReadContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.ComicContentEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class ComicReadModel implements ComicReadContract.Model {

    @Override
    public void loadComicContent(int comicId, int chapterId, CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicContentEntity>> listener) {
        Observer<Result<ComicContentEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // Both ids go to loadComicContent in the order received, comic id first.
        Http.getInstance().loadComicContent(comicId, chapterId, observer);
    }

    /**
     * content is sent as given for the comic and chapter pair.
     */
    @Override
    public void sendComment(int comicId, int chapterId, String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        // Uses the two-argument createObserver, unlike the two loads here, which pass true.
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        Http.getInstance().addComment(comicId, chapterId, content, observer);
    }

    /**
     * Passes a fixed 2 in the argument that other models fill with a caller-supplied adType.
     */
    @Override
    public void loadAd(CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> listener) {
        Observer<Result<AdEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadAd(2, observer);
    }
}

/*
 * Turns two article actions into network calls. likeArticle sends a like status for an article,
 * and addPlayCount sends a play-count update. Each method builds an Observer from the caller's
 * CompositeDisposable and listener through ModelHelper.createObserver, then hands it to the shared
 * Http instance with the article id.
 */
package com.user.quhua.model.extract;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.extract.ArticleGoodExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class ArticleGoodExtractModel implements ArticleGoodExtractContract.Model {
    @Override
    public void likeArticle(int likeStatus, int articleId, CompositeDisposable compositeDisposable,
                                  NetRequestListener<Result> netRequestListener) {
        // likeStatus and articleId pass to Http unchanged; no range or value check happens here.
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, netRequestListener);
        Http.getInstance().likeArticle(likeStatus, articleId, observer);
    }

    @Override
    public void addPlayCount(int articleId, CompositeDisposable compositeDisposable,
                                  NetRequestListener<Result> netRequestListener) {
        // Unlike likeArticle, this passes true as the extra createObserver argument. Keep
        // that difference when editing either call.
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, netRequestListener, true);
        // The observer must exist before this call, since Http receives it as the request's
        // subscriber.
        Http.getInstance().addPlayCount(articleId, observer);
    }
}

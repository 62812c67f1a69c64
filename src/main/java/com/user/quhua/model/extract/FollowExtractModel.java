/*
 * Wraps three follow operations as network calls: following a work, unfollowing it, and fetching
 * the followed ids. Each method builds an Observer from the caller's CompositeDisposable and
 * listener through ModelHelper.createObserver, then passes it to the shared Http instance.
 */
package com.user.quhua.model.extract;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.extract.FollowExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FollowExtractModel implements FollowExtractContract.Model {
    @Override
    public void followWork(int workId, CompositeDisposable compositeDisposable,
                           NetRequestListener<Result<String>> netRequestListener) {
        // workId passes to Http unchanged. The two-argument createObserver is used here, while
        // getFollowedIds passes true.
        Observer<Result<String>> observer = ModelHelper.createObserver(compositeDisposable, netRequestListener);
        Http.getInstance().followWork(workId, observer);
    }

    @Override
    public void unfollowWork(int workId, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> netRequestListener) {
        // Built exactly like followWork so that both requests report through the same listener
        // type, Result<String>.
        Observer<Result<String>> observer = ModelHelper.createObserver(compositeDisposable, netRequestListener);
        Http.getInstance().unfollowWork(workId, observer);
    }

    @Override
    public void getFollowedIds(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<Integer>>> netRequestListener) {
        // The third argument true matches the one used by addPlayCount in ArticleGoodExtractModel.
        Observer<Result<List<Integer>>> observer = ModelHelper.createObserver(compositeDisposable, netRequestListener, true);
        // This call takes no work id, and the listener gets the ids as a List of Integer inside
        // the Result.
        Http.getInstance().getFollowedIds(observer);

    }
}

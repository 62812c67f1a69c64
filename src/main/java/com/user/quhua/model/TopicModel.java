/*
 * Loads the full topic list from Http with no arguments and passes the Result of TopicEntity items
 * to the caller's listener.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.TopicContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.TopicEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class TopicModel implements TopicContract.Model {

    @Override
    public void getTopics(CompositeDisposable disposable, NetRequestListener<Result<List<TopicEntity>>> listener) {
        Http.getInstance().getTopics(ModelHelper.<Result<List<TopicEntity>>>createObserver(disposable, listener, true));
    }
}

/*
 * Loads the paged list of followed topics, building on TopicDetailModel, which it extends.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.FollowedTopicContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FollowedTopicModel extends TopicDetailModel implements FollowedTopicContract.Model {

    @Override
    public void loadFollowedTopics(int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<TopicDetailEntity>>>> listener) {
        Observer<Result<ResultListBean<List<TopicDetailEntity>>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // page is forwarded unchanged; the topics come back wrapped in a ResultListBean, with the
        // observer built using the true flag.
        Http.getInstance().loadFollowedTopics(page, observer);
    }
}

/*
 * Contract for a paged list of followed topics, whose View and Presenter also take on all of
 * TopicDetailContract's methods.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.TopicDetailEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface FollowedTopicContract {

    interface Model extends XContract.Model {

        /**
         * Returns a ResultListBean wrapping the list rather than a bare List. The presenter
         * unwraps it before filling the BaseRefreshContract list of TopicDetailEntity.
         */
        void loadFollowedTopics(int page, CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<TopicDetailEntity>>>> callback);
    }

    interface View extends BaseRefreshContract.View<TopicDetailEntity>, TopicDetailContract.View {

    }

    interface Presenter extends BaseRefreshContract.Presenter, TopicDetailContract.Presenter {

    }
}

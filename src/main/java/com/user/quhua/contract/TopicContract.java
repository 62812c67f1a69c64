/*
 * Declares the contract for loading the topic list. The presenter's loadTopics leads to showTopics
 * on the view.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.TopicEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface TopicContract {
    interface Model extends XContract.Model {

        /**
         * Takes no paging or filter argument; the whole list comes back in one Result.
         */
        void getTopics(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<TopicEntity>>> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {

        void loadTopics();
    }

    interface View extends XContract.View {

        void showTopics(List<TopicEntity> topicList);
    }
}

/*
 * Declares the contract for a topic's detail screen. It covers following and unfollowing the topic
 * and loading its roof placements, all keyed by an int topic id.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.RoofPlacementEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface TopicDetailContract {
    interface Model extends XContract.Model {

        /**
         * Follow and unfollow both answer with a raw Result. The view learns the new state only
         * through setFollowed(boolean).
         */
        void followTopic(int topicId, CompositeDisposable compositeDisposable,
                         NetRequestListener<Result> netRequestListener);

        void unfollowTopic(int topicId, CompositeDisposable compositeDisposable,
                           NetRequestListener<Result> netRequestListener);

        /**
         * Unlike follow and unfollow, this answers with a typed list, which is what
         * showRoofPlacements takes.
         */
        void getRoofPlacements(int topicId, CompositeDisposable compositeDisposable,
                               NetRequestListener<Result<List<RoofPlacementEntity>>> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {

        void followTopic(int topicId);

        void unfollowTopic(int topicId);

        void loadRoofPlacements(int topicId);
    }

    interface View extends XContract.View {

        void setFollowed(boolean followed);

        void showRoofPlacements(List<RoofPlacementEntity> placements);
    }
}

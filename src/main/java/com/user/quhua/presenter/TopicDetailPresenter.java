/*
 * Each action sends one request through the model with the presenter's disposables and, on
 * success, passes the outcome to the view. The listeners override only onSuccess, so a failure
 * runs down to the empty onFail and leaves the view as it was.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.TopicDetailContract;
import com.user.quhua.model.TopicDetailModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.RoofPlacementEntity;
import com.user.quhua.model.net.NetRequestListenerImp;

import java.util.List;

/**
 * A topic's page: following the topic and the posts pinned to its top. The posts themselves are
 * listed by CircleListFragment with its own presenter.
 */
public class TopicDetailPresenter extends BasePresenter<TopicDetailContract.View, TopicDetailModel> implements TopicDetailContract.Presenter {

    @Override
    public void followTopic(int topicId) {
        model.followTopic(topicId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                // The follow state changes only after the server confirms, so a failed request
                // keeps the old state shown.
                view.setFollowed(true);
            }
        });
    }

    @Override
    public void unfollowTopic(int topicId) {
        model.unfollowTopic(topicId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.setFollowed(false);
            }
        });
    }

    @Override
    public void loadRoofPlacements(int topicId) {
        model.getRoofPlacements(topicId, disposables, new NetRequestListenerImp<Result<List<RoofPlacementEntity>>>() {
            @Override
            public void onSuccess(Result<List<RoofPlacementEntity>> result) {
                // The list from getData goes to the view unchecked, so an empty or null list
                // reaches showRoofPlacements as it is.
                view.showRoofPlacements(result.getData());
            }
        });
    }
}

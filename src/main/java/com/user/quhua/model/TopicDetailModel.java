/*
 * Follows or unfollows a topic and loads its RoofPlacementEntity list, each keyed by the same
 * topic id and forwarded to Http without checks.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.TopicDetailContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.RoofPlacementEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class TopicDetailModel implements TopicDetailContract.Model {
    @Override
    public void followTopic(int id, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // Follow and unfollow keep no local state, so the caller must track which one applies.
        // Repeating a follow is not prevented here.
        Http.getInstance().followTopic(id, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void unfollowTopic(int id, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        Http.getInstance().unfollowTopic(id, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void getRoofPlacements(int id, CompositeDisposable disposable, NetRequestListener<Result<List<RoofPlacementEntity>>> listener) {
        Http.getInstance().getRoofPlacements(id, ModelHelper.<Result<List<RoofPlacementEntity>>>createObserver(disposable, listener, true));
    }
}

/*
 * Loads a user's home data and the list of report reasons, and sends follow, unfollow and report
 * actions for a user, all through Http. Each method forwards its arguments unchanged and builds
 * its observer with ModelHelper.createObserver from the caller's CompositeDisposable and listener.
 * UserListModel extends this class, so every method here is also available there.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.UserHomeContract;
import com.user.quhua.model.entity.ReportTypeBean;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserHomeEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * User ids are long, but reportUser takes an int id.
 */
public class UserHomeModel implements UserHomeContract.Model {
    @Override
    public void getUserHome(long userId, CompositeDisposable disposable, NetRequestListener<Result<UserHomeEntity>> listener) {
        Http.getInstance().getUserHome(userId, ModelHelper.<Result<UserHomeEntity>>createObserver(disposable, listener, true));
    }

    @Override
    public void followUser(long userId, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // followUser and unfollowUser keep no local state. The caller decides which one to send,
        // and neither method checks the id.
        Http.getInstance().followUser(userId, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void unfollowUser(long userId, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        Http.getInstance().unfollowUser(userId, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void reportUser(int userId, String types, String content, CompositeDisposable disposable, NetRequestListener<Result> listener) {
        // The types and content are passed through unchecked and may be null.
        Http.getInstance().reportUser(userId, types, content, ModelHelper.<Result>createObserver(disposable, listener));
    }

    @Override
    public void getReportTypes(CompositeDisposable disposable, NetRequestListener<Result<List<ReportTypeBean>>> listener) {
        // This supplies the reasons a caller can offer. How the chosen ones are packed into the
        // types string for reportUser is left to the caller.
        Http.getInstance().getReportTypes(ModelHelper.<Result<List<ReportTypeBean>>>createObserver(disposable, listener, true));
    }
}

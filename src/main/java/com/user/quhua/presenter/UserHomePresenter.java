package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.UserHomeContract;
import com.user.quhua.model.UserHomeModel;
import com.user.quhua.model.entity.ReportTypeBean;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserHomeEntity;
import com.user.quhua.model.net.NetRequestListenerImp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * A user's home page: the profile, following the user and reporting them. The follow button
 * changes only once the server has confirmed.
 */
public class UserHomePresenter extends BasePresenter<UserHomeContract.View, UserHomeModel> implements UserHomeContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadUserHome(long userId) {
        model.getUserHome(userId, disposables, new NetRequestListenerImp<Result<UserHomeEntity>>() {
            @Override
            public void onSuccess(Result<UserHomeEntity> result) {
                view.showUserHome(result.getData());
            }
        });
    }

    @Override
    public void loadReportTypes() {
        model.getReportTypes(disposables, new NetRequestListenerImp<Result<List<ReportTypeBean>>>() {
            @Override
            public void onSuccess(Result<List<ReportTypeBean>> result) {
                view.showReportTypes(result.getData());
            }
        });
    }

    /**
     * userId is the reported user's id and types the comma list of report type ids; content
     * carries the user's own words. The server's answer is shown as a toast.
     */
    @Override
    public void report(int userId, String types, String content) {
        model.reportUser(userId, types, content, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
            }
        });
    }

    @Override
    public void follow(long userId) {
        model.followUser(userId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.setFollowed(true);
            }
        });
    }

    @Override
    public void unfollow(long userId) {
        model.unfollowUser(userId, disposables, new NetRequestListenerImp<Result>() {
            @Override
            public void onSuccess(Result result) {
                view.setFollowed(false);
            }
        });
    }
}

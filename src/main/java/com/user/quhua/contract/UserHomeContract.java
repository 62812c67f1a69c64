package com.user.quhua.contract;

import com.user.quhua.model.entity.ReportTypeBean;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserHomeEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface UserHomeContract {
    /**
     * User ids here are long, whereas FollowExtractContract follows works by int id, so the two
     * follow APIs do not take the same id type.
     */
    interface Model extends XContract.Model {
        void getUserHome(long userId, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserHomeEntity>> callback);
        void getReportTypes(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<ReportTypeBean>>> callback);
        void followUser(long userId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
        void unfollowUser(long userId, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
        /**
         * reportUser takes an int user id. The report types go as one comma list in a String.
         */
        void reportUser(int userId,String types,String content, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);
    }

    interface Presenter extends XContract.Presenter {
        void loadUserHome(long userId);
        void loadReportTypes();
        void report(int userId, String types,String content);
        void follow(long userId);
        void unfollow(long userId);
    }

    /**
     * follow and unfollow both end in setFollowed.
     */
    interface View extends XContract.View {
        void showUserHome(UserHomeEntity entity);
        void showReportTypes(List<ReportTypeBean> list);
        void setFollowed(boolean followed);
    }
}

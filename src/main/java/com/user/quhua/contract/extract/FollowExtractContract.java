package com.user.quhua.contract.extract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

/**
 * 关注
 *
 */

public interface FollowExtractContract {

    interface Model extends XContract.Model {

        /**
         * Followed ids come back as a List<Integer>.
         */
        void getFollowedIds(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<Integer>>> netRequestListener);
        void followUser(int followId, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> netRequestListener);

        void unfollowUser(int followId, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {

        void loadFollowedIds();

        /**
         * changeFollow carries a list position, while followUser and unfollowUser take only the
         * id.
         */
        void changeFollow(int followId, int postion);

        void followUser(int followId);

        void unfollowUser(int followId);

        void changeFollowStatus(int followId, int status);
    }

    interface View extends XContract.View {
        void showFollowedIds(List<Integer> followedIds);
        void onFollowChanged(int path, int status, int postion);
    }
}

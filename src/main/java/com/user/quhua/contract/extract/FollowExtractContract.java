/*
 * Declares a follow contract for works that other contracts mix in, as RecommendContract's view
 * does. The model fetches the followed work ids and follows or unfollows one work by int id.
 */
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
         * The ids are Integers, the same type as the int workId in followWork and unfollowWork.
         */
        void getFollowedIds(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<Integer>>> netRequestListener);
        /**
         * Answers with a Result<String>, unlike the raw Result that the topic and user follow
         * calls use.
         */
        void followWork(int workId, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> netRequestListener);

        void unfollowWork(int workId, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> netRequestListener);
    }

    interface Presenter extends XContract.Presenter {

        void loadFollowedIds();

        /**
         * followWorkAt carries a list position, while followWork and unfollowWork take only the
         * id.
         */
        void followWorkAt(int workId, int position);

        void followWork(int workId);

        void unfollowWork(int workId);

        void unfollowWorkAt(int workId, int position);
    }

    interface View extends XContract.View {
        void showFollowedIds(List<Integer> followedIds);
        /**
         * Carries the work id, its list position and the new state as an int.
         */
        void onFollowChanged(int workId, int position, int followState);
    }
}

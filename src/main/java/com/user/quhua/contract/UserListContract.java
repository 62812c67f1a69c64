/*
 * Declares the contract for a paged list of people, either those a user follows or that user's
 * fans. Both cases use FansEntity rows and the same long user id. The Type enum on the view marks
 * which list a screen shows.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.model.entity.FansEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface UserListContract {
    /**
     * Both fetches take the same long user id, an int page and a paged list callback of
     * FansEntity.
     */
    interface Model extends XContract.Model {
        /**
         * 获取关注列表
         */
        void fetchFollows(long userId, int page, CompositeDisposable compositeDisposable,
                          NetRequestListener<Result<ResultListBean<List<FansEntity>>>> netRequestListener);

        /**
         * 获取粉丝列表
         */
        void fetchFans(long userId, int page, CompositeDisposable compositeDisposable,
                       NetRequestListener<Result<ResultListBean<List<FansEntity>>>> netRequestListener);

    }

    /**
     * loadFollows and loadFans take the page number first and the user id second, which is the
     * reverse of the model's order.
     */
    interface Presenter extends BaseRefreshContract.Presenter {

        void loadFollows(int pageNum, long userId);

        void loadFans(int pageNum, long userId);
    }

    interface View extends BaseRefreshContract.View<FansEntity>, XContract.View {

        /**
         * Returns FOLLOW or FANS and marks which list this screen shows.
         */
        Type getType();

        long getUserId();

        /**
         * Updates one row by its adapter position. The status is a long here, while follow states
         * elsewhere are ints.
         */
        void setFollowState(int position, long status);

        void setFanState(int position, long status);


    }

    /**
     * Nested in the contract, so both the view and its callers can reach it through
     * UserListContract.Type.
     */
    enum Type {FOLLOW, FANS}
}

/*
 * Declares the contract for a paged list of works, filled either by recommendation type or by
 * keyword search. The view also takes part in the follow contract, so the same screen handles
 * follow state.
 */
package com.user.quhua.contract;

import com.user.quhua.base.BaseRefreshContract;
import com.user.quhua.contract.extract.FollowExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.ResultListBean;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

/**
 * 推荐作品
 *
 */

public interface RecommendContract {

    interface Model extends XContract.Model {

        /**
         * Answers with a bare list of works.
         */
        void getRecommendWorks(int type, int page,
                               CompositeDisposable compositeDisposable, NetRequestListener<Result<List<WorkEntity>>> callback);

        /**
         * Unlike getRecommendWorks, this answers with the list wrapped in a ResultListBean.
         */
        void getWorksByKeyword(String keyword, int page,
                               CompositeDisposable compositeDisposable, NetRequestListener<Result<ResultListBean<List<WorkEntity>>>> callback);

    }

    interface Presenter extends BaseRefreshContract.Presenter {


    }

    interface View extends BaseRefreshContract.View<WorkEntity>, FollowExtractContract.View {

        /**
         * Together with getType, this exposes the two inputs the model queries take: keyword and
         * type.
         */
        String getKeyword();

        int getType();
    }

}

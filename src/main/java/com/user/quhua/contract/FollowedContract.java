/*
 * Contract for the list of works the user follows, built on the follow actions of
 * FollowExtractContract.
 */
package com.user.quhua.contract;

import com.user.quhua.contract.extract.FollowExtractContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public interface FollowedContract {

    interface Model extends FollowExtractContract.Model {

        /**
         * The disposable comes first, then page and pageSize.
         */
        void loadFollowedWorks(CompositeDisposable compositeDisposable, int page, int pageSize, NetRequestListener<Result<List<WorkEntity>>> callback);
    }

    interface View extends FollowExtractContract.View {

        void showFollowedWorks(List<WorkEntity> data);
    }

    interface Presenter extends FollowExtractContract.Presenter {
        void requestFollowed();
    }
}

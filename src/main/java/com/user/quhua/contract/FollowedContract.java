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
         * The disposable comes first, and pageSize comes before pageNo. Both are int, so swapping
         * them still compiles.
         */
        void loadFollowedWorks(CompositeDisposable compositeDisposable, int pageSize, int pageNo, NetRequestListener<Result<List<WorkEntity>>> callback);
    }

    interface View extends FollowExtractContract.View {

        void showFollowedWorks(List<WorkEntity> data);
    }

    interface Presenter extends FollowExtractContract.Presenter {
        void requestFollowed();
    }
}

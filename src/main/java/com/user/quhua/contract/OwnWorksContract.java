/*
 * Contract for the list of the user's own works, loaded in one unpaged request.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.util.List;

public interface OwnWorksContract {

    interface Model extends XContract.Model {

        /**
         * Has no page arguments, so the whole list comes back in one Result and goes to
         * showOwnWorks.
         */
        void loadOwnWorks(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<WorkEntity>>> callback);
    }

    interface View extends XContract.View {
        void showOwnWorks(List<WorkEntity> data);
    }

    interface Presenter extends XContract.Presenter {
        void onLoadWorks();
    }
}

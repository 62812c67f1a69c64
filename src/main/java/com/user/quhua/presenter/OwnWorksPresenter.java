/*
 * Loads the user's own works as soon as the presenter starts, and again whenever onLoadWorks is
 * called. The list goes to the view unchanged, and any error is shown as a toast.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.OwnWorksContract;
import com.user.quhua.model.OwnWorksModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class OwnWorksPresenter extends BasePresenter<OwnWorksContract.View, OwnWorksModel> implements OwnWorksContract.Presenter {
    @Override
    public void start() {
        super.start();
        // Created before onLoadWorks because that first load is given this set.
        disposables = new CompositeDisposable();
        onLoadWorks();
    }

    @Override
    public void onLoadWorks() {
        model.loadOwnWorks(disposables, new NetRequestListener<Result<List<WorkEntity>>>() {
            @Override
            public void onSuccess(Result<List<WorkEntity>> data) {
                // The reply carries the whole list; no page number is sent or read.
                view.showOwnWorks(data.getData());
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.getInstance().show(errorMessage);
            }
        });
    }
}

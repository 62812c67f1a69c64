/*
 * Loads the user's followed works through Http, with FollowExtractModel as the base class.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.FollowedContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.extract.FollowExtractModel;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FollowedModel extends FollowExtractModel implements FollowedContract.Model {


    @Override
    public void loadFollowedWorks(CompositeDisposable compositeDisposable, int page, int pageSize, NetRequestListener<Result<List<WorkEntity>>> listener) {
        // Built with the true flag; the list is typed as Result<List<WorkEntity>>.
        Observer<Result<List<WorkEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadFollowedWorks(observer);
    }
}

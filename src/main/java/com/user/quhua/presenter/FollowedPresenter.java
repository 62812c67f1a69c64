/*
 * Loads the works the user follows in one request and shows them marked as followed.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.FollowedContract;
import com.user.quhua.model.FollowedModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.presenter.extract.FollowExtractPresenter;

import java.util.List;

public class FollowedPresenter extends FollowExtractPresenter<FollowedContract.View, FollowedModel> implements FollowedContract.Presenter {
    @Override
    public void requestFollowed() {
        model.loadFollowedWorks(disposables, 1, 100000, new NetRequestListener<Result<List<WorkEntity>>>() {
            @Override
            public void onSuccess(Result<List<WorkEntity>> result) {
                // Each work is set to followed before display, whatever the server sent; an empty
                // list simply reaches the view empty.
                for (WorkEntity entity : result.getData()) {
                    entity.setIsFollow(1);
                }
                view.showFollowedWorks(result.getData());
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}

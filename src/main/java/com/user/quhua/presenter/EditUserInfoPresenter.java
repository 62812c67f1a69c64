/*
 * Shows and edits the profile of the user stored by SPUtil. loadUserInfo() shows that stored user.
 * An avatar upload writes the returned string into the stored user's thumb and shows the user
 * again. A cover upload is followed by a second request that sets the cover.
 */
package com.user.quhua.presenter;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.EditUserInfoContract;
import com.user.quhua.model.EditUserInfoModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class EditUserInfoPresenter extends BasePresenter<EditUserInfoContract.View, EditUserInfoModel> implements EditUserInfoContract.Presenter {
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadUserInfo() {
        view.showUserInfo(SPUtil.getUser());
    }

    @Override
    public void onAvatarSelected(File tempFile) {
        model.uploadImage(tempFile, disposables, new NetRequestListener<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                UserEntity entity = SPUtil.getUser();
                // With no stored user nothing is saved, yet showUserInfo is still called, with
                // null.
                if (entity != null) {
                    // The upload response's data string becomes the thumb, and the user is saved
                    // back before the view redraws from it.
                    entity.setThumb(stringResult.getData());
                    SPUtil.saveUser(entity);
                }
                view.showUserInfo(entity);
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is handed to showUploadError.
                view.showUploadError(msg);
            }
        });
    }

    @Override
    public void onCoverSelected(File tempFile) {
        // updateCover starts only after the upload succeeds and receives the uploaded string. The
        // outcomes of both requests are ignored.
        model.uploadCover(tempFile, 2, disposables, new NetRequestListener<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                // Runs inside the first callback and reuses the same disposables set.
                model.updateCover(stringResult.getData(), disposables, new NetRequestListener<Result>() {
                    @Override
                    public void onSuccess(Result entity) {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}

/*
 * Contract for filling in the user's avatar, nickname and sex.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.io.File;

public interface ImproveUserInfoContract {

    interface Model extends XContract.Model {

        /**
         * The upload yields the uploaded avatar url as a String.
         */
        void uploadAvatar(File file, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);

        /**
         * Takes no avatar url, so the url returned by uploadAvatar is not sent through this call.
         */
        void saveUserInfo(String nickname, int sex, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);
    }

    interface View extends XContract.View {
        /**
         * The View's only failure channel, shared by the upload and the save.
         */
        void showError(String msg);

        void showSaveSuccess();
    }

    interface Presenter extends XContract.Presenter {

        void onAvatarPicked(File file);

        void onSaveUserInfo(String nickname, int sex);
    }
}

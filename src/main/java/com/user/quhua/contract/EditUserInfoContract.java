package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

import java.io.File;

public interface EditUserInfoContract {

    interface Model extends XContract.Model {

        /**
         * Only this upload takes a type. Both uploads return the uploaded image's url as a String.
         */
        void uploadCover(File coverFile, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);

        /**
         * Sends only the cover url and gets an untyped Result back.
         */
        void updateCover(String coverUrl, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void uploadImage(File imageFile, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);
    }

    interface View extends XContract.View {
        void showUserInfo(UserEntity entity);

        void showUploadError(String msg);
    }

    interface Presenter extends XContract.Presenter {

        void loadUserInfo();

        /**
         * Both selections take the file they act on, while loadUserInfo takes nothing.
         */
        void onAvatarSelected(File file);

        void onCoverSelected(File file);
    }
}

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
         * Only this upload takes a type. Both uploads return a String, the same type
         * View.showAvatarUrl takes.
         */
        void uploadAvatar(File avatarFile, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);

        /**
         * Sends only the login token and gets an untyped Result back.
         */
        void updateInfo(String loginToken, CompositeDisposable compositeDisposable, NetRequestListener<Result> callback);

        void uploadImage(File imageFile, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);
    }

    interface View extends XContract.View {
        void showUserInfo(UserEntity entity);

        void showAvatarUrl(String url);
    }

    interface Presenter extends XContract.Presenter {

        void openGallery();

        /**
         * Selection and crop each take the file they act on, while openGallery takes nothing.
         */
        void onAvatarSelected(File file);

        void cropAvatar(File file);
    }
}

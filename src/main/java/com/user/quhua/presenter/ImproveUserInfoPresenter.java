/*
 * Saves profile edits and a new avatar, then copies the accepted values into the user cached by
 * SPUtil. The cache is updated from the method's arguments and from the upload result, not from
 * the user that the save request returns. Both requests use the disposables set made in start.
 */
package com.user.quhua.presenter;

import android.text.TextUtils;

import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.ImproveUserInfoContract;
import com.user.quhua.model.ImproveUserInfoModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class ImproveUserInfoPresenter extends BasePresenter<ImproveUserInfoContract.View, ImproveUserInfoModel>
        implements ImproveUserInfoContract.Presenter{
    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onSaveUserInfo(String nickname, int sex) {
        model.saveUserInfo(nickname, sex, disposables, new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> result) {
                UserEntity userEntity = SPUtil.getUser();
                // A blank nickname keeps the cached one, while sex is always written; when there
                // is no cached user both updates are skipped.
                if (!TextUtils.isEmpty(nickname) && userEntity != null) userEntity.setNickname(nickname);
                if (userEntity != null) userEntity.setSex(sex);
                SPUtil.saveUser(userEntity);
                view.showSaveSuccess();
            }

            @Override
            public void onError(String msg) {
                // Save errors are reported through showError.
                view.showError(msg);
            }
        });
    }

    @Override
    public void onAvatarPicked(File file) {
        model.uploadAvatar(file, disposables, new NetRequestListener<Result<String>>() {
            @Override
            public void onSuccess(Result<String> result) {
                UserEntity userEntity = SPUtil.getUser();
                // The string returned by the upload becomes the cached user's thumb. No view
                // method is called on success, and only failures reach the user, as an error
                // toast.
                if (userEntity != null) userEntity.setThumb(result.getData());
                SPUtil.saveUser(userEntity);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.getInstance().showError(msg);
            }
        });
    }
}

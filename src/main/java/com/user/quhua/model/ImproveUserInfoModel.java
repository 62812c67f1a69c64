/*
 * Saves the nickname and sex together and uploads an avatar image, both through Http with
 * observers from ModelHelper.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.ImproveUserInfoContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class ImproveUserInfoModel implements ImproveUserInfoContract.Model {

    @Override
    public void saveUserInfo(String nickName, int sex, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> requestListener) {
        // An invalid nickname is reported through requestListener.onError and the method returns
        // before any observer exists, so no request is made.
        String errorMsg = VerifyInputUtil.validateNickname(nickName);
        if (errorMsg != null) {
            requestListener.onError(errorMsg);
            return;
        }

        Observer<Result<UserEntity>> observer = ModelHelper.createObserver(compositeDisposable, requestListener);
        // Unlike EditNicknameSexSummeryModel, both fields go in one updateUserInfo call with the
        // token; sex is sent as text, so 2 becomes "2".
        Http.getInstance().updateUserInfo(SPUtil.getToken(), nickName, String.valueOf(sex), observer);
    }

    /**
     * Uses plain uploadImage with no type, unlike EditUserInfoModel.uploadCover.
     */
    @Override
    public void uploadAvatar(File file, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> requestListener) {
        Observer<Result<String>> observer = ModelHelper.createObserver(compositeDisposable, requestListener);
        Http.getInstance().uploadImage(file, observer);
    }
}

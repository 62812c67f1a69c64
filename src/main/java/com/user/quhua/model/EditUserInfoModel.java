/*
 * Three independent requests: a plain image upload, an upload tagged with a type, and setting the
 * cover URL with the current token. None of the methods reads another's result.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.EditUserInfoContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class EditUserInfoModel implements EditUserInfoContract.Model {

    @Override
    public void uploadImage(File file, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> listener) {
        Observer<Result<String>> observer = ModelHelper.createObserver(compositeDisposable, listener);
        // Two-argument observer, while uploadCover passes true.
        Http.getInstance().uploadImage(file, observer);
    }

    @Override
    public void uploadCover(File file, int type, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> listener) {
        Observer<Result<String>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // type goes to uploadImageWithType unchanged, next to the file.
        Http.getInstance().uploadImageWithType(file, type, observer);
    }

    /**
     * coverUrl is sent as given with the current token.
     */
    @Override
    public void updateCover(String coverUrl, CompositeDisposable compositeDisposable, NetRequestListener<Result> listener) {
        Observer<Result> observer = ModelHelper.createObserver(compositeDisposable, listener);
        Http.getInstance().updateCoverImage(SPUtil.getToken(), coverUrl, observer);
    }
}

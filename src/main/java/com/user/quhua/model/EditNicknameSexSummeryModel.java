/*
 * Updates the signed-in user's sex, nickname or summary, each with the token from SPUtil. Sex and
 * nickname share updateUserInfo, each filling its own slot and leaving the other null, while the
 * summary has its own request.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.EditNicknameSexSummeryContract;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;
import com.user.quhua.util.VerifyInputUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class EditNicknameSexSummeryModel implements EditNicknameSexSummeryContract.Model {

    @Override
    public void updateSex(int sex, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> listener) {
        Observer<Result<UserEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener);
        // sex is sent as text, so 1 becomes "1".
        Http.getInstance().updateUserInfo(SPUtil.getToken(), null, String.valueOf(sex), observer);
    }

    @Override
    public void updateNickname(String name, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> listener) {
        // Validation runs before any request; a non-null message goes to listener.onError and the
        // method returns, so no observer is created and nothing is sent.
        String errorMsg = VerifyInputUtil.validateNickname(name);
        if (errorMsg != null) {
            listener.onError(errorMsg);
            return;
        }
        Observer<Result<UserEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener);
        Http.getInstance().updateUserInfo(SPUtil.getToken(), name, null, observer);
    }

    @Override
    public void updateSummary(String summary, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> listener) {
        Observer<Result<String>> observer = ModelHelper.createObserver(compositeDisposable, listener);
        // The summary is sent without validation, and the reply type is Result<String>.
        Http.getInstance().updateSummary(SPUtil.getToken(), summary, observer);
    }
}

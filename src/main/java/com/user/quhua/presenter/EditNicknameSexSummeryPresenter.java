package com.user.quhua.presenter;

import com.user.quhua.activity.EditNicknameSexSummeryActivity;
import com.user.quhua.base.BasePresenter;
import com.user.quhua.contract.EditNicknameSexSummeryContract;
import com.user.quhua.model.EditNicknameSexSummeryModel;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.util.SPUtil;

import io.reactivex.disposables.CompositeDisposable;

public class EditNicknameSexSummeryPresenter extends BasePresenter<EditNicknameSexSummeryContract.View, EditNicknameSexSummeryModel> implements EditNicknameSexSummeryContract.Presenter {
    /**
     * Holds the value sent by the latest nickname or sex request so the shared listener can write
     * it to the stored user. Overlapping requests share this one field.
     */
    private String tempStr;
    private NetRequestListener<Result<UserEntity>> listener;

    @Override
    public void start() {
        super.start();
        disposables = new CompositeDisposable();
        // This listener is shared by the nickname and sex updates and exists only after start().
        listener = new NetRequestListener<Result<UserEntity>>() {
            @Override
            public void onSuccess(Result<UserEntity> result) {
                UserEntity entity = SPUtil.getUser();
                if (entity != null) {
                    switch (view.getMode()) {
                        case EditNicknameSexSummeryActivity.nicknameMode:
                            entity.setNickname(tempStr);
                            break;
                        case EditNicknameSexSummeryActivity.sexMode:
                            // tempStr is numeric only when onSexSelected set it. Any other text
                            // makes parseInt throw NumberFormatException.
                            entity.setSex(Integer.parseInt(tempStr));
                            break;
                    }
                }
                // This runs even when getUser() returned null, so saveUser then receives null.
                // Other modes save the user unchanged.
                SPUtil.saveUser(entity);
                view.finishPage();
            }

            // Reached by the model's own nickname check as well as by server failures.
            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        };
    }

    @Override
    public void onNicknameChanged(String nickname) {
        tempStr = nickname;
        model.updateNickname(nickname, disposables, listener);
    }

    @Override
    public void onSexSelected(int sex) {
        tempStr = String.valueOf(sex);
        model.updateSex(sex, disposables, listener);
    }

    @Override
    public void onSummaryChanged(String summary) {
        // The summary update uses its own listener. It leaves tempStr and the stored user
        // untouched and ignores failures.
        model.updateSummary(summary, disposables, new NetRequestListener<Result<String>>() {
            @Override
            public void onSuccess(Result<String> stringResult) {
                view.finishPage();
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}

package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface EditNicknameSexSummeryContract {

    interface Model extends XContract.Model {
        /**
         * The sex and nickname updates return a UserEntity, while the summary update returns only
         * a String.
         */
        void updateSex(int sex, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);

        void updateNickname(String nickname, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);

        void updateSummary(String summary, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);
    }

    interface View extends XContract.View {
        int getSexValue();

        void showSexChoice(int value, int roleType);

        /**
         * An empty nickname and an empty summary each have their own view callback.
         */
        void showNicknameEmpty();

        void showSummary(String summary);

        void showSummaryEmpty();

        void showSaveSuccess();

        void finishPage();
    }

    interface Presenter extends XContract.Presenter {
        /**
         * Only the role type is passed in. The sex value is read through View.getSexValue.
         */
        void onSexSelected(int roleType);

        void onNicknameChanged(String newNickname);

        void onSummaryChanged(String newSummary);
    }
}

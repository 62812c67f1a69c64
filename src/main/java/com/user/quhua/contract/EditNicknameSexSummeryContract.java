/*
 * Declares the MVP contract for a single-field profile editor that changes the nickname, the sex
 * or the summary, choosing which through the View's mode.
 */
package com.user.quhua.contract;

import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.UserEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface EditNicknameSexSummeryContract {

    interface Model extends XContract.Model {
        void updateSex(int sex, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);

        void updateNickname(String nickname, CompositeDisposable compositeDisposable, NetRequestListener<Result<UserEntity>> callback);

        /**
         * Unlike the other two updates, this one returns a String rather than the updated
         * UserEntity.
         */
        void updateSummary(String summary, CompositeDisposable compositeDisposable, NetRequestListener<Result<String>> callback);
    }

    interface View extends XContract.View {
        int getMode();

        /**
         * current and total are separate ints, so the View formats the count itself. Nothing here
         * limits current to total.
         */
        void showTextCount(int current, int total);

        /**
         * Each mode (nickname, sex, summary) has its own editor.
         */
        void showSexEditor();

        void showError(String msg);

        void showSummaryEditor();

        void showNicknameEditor();

        void finishPage();
    }

    interface Presenter extends XContract.Presenter {
        /**
         * Only the sex is passed in. The mode is read through View.getMode.
         */
        void onSexSelected(int sex);

        void onNicknameChanged(String newNickname);

        void onSummaryChanged(String newSummary);
    }
}

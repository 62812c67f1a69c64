/*
 * Contract for the main screen, checking for an app update and loading a dialog ad.
 */
package com.user.quhua.contract;

import android.app.Activity;
import android.content.Context;

import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.entity.VersionEntity;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;
import io.xujiaji.xmvp.contracts.XContract;

public interface MainContract {

    interface Model extends XContract.Model {

        /**
         * Takes no current version, so any comparison with the installed version must happen
         * outside this call.
         */
        void checkVersion(CompositeDisposable compositeDisposable, NetRequestListener<Result<VersionEntity>> callback);

        /**
         * Takes no ad type, and the View has no method to show an ad, so the presenter decides how
         * the result is used.
         */
        void loadDialogAd(CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> callback);
    }

    interface View extends XContract.View {

        /**
         * The view exposes only a Context. checkUpdate and runUpdateCheck take an Activity as an
         * argument instead.
         */
        Context getContext();
    }

    interface Presenter extends XContract.Presenter {

        void onNoUpdate();

        void checkUpdate(Activity activity);

        void runUpdateCheck(Activity activity);
    }
}

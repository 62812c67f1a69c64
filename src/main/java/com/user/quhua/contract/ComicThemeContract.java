/*
 * Declares the MVP contract for a comic's detail page, which loads its theme, chapter list,
 * purchase info and an ad. The Model, View and Presenter all extend FollowExtractContract and so
 * inherit follow support.
 */
package com.user.quhua.contract;

import com.user.quhua.contract.extract.FollowExtractContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BoughtEntity;
import com.user.quhua.model.entity.ComicChapterEntity;
import com.user.quhua.model.entity.ComicThemeEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public interface ComicThemeContract {

    interface Model extends FollowExtractContract.Model {

        /**
         * The first three loaders are keyed by the same workId.
         */
        void loadTheme(int workId, CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicThemeEntity>> callback);

        void loadChapters(int workId, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<ComicChapterEntity>>> callback);

        void loadBoughtInfo(int workId, CompositeDisposable compositeDisposable, NetRequestListener<Result<BoughtEntity>> callback);

        /**
         * Keyed by an ad type rather than a work id, while Presenter.requestAd takes nothing, so
         * the presenter must supply the ad type itself.
         */
        void loadThemeAd(int adType, CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> callback);
    }

    interface View extends FollowExtractContract.View {

        void showTheme(ComicThemeEntity theme);

        void showChapters(List<ComicChapterEntity> data);

        void showBoughtInfo(BoughtEntity entity);

        void showAd(AdEntity entity);

        void showMessage(String msg);
    }

    interface Presenter extends FollowExtractContract.Presenter {

        /**
         * Takes no id, unlike the other loaders.
         */
        void requestAd();

        /**
         * All three loaders take the work id.
         */
        void requestChapters(int workId);

        /**
         * Each request maps to one Model loader and one View method: requestTheme to loadTheme and
         * showTheme, requestChapters to loadChapters and showChapters, and requestBoughtInfo to
         * loadBoughtInfo and showBoughtInfo.
         */
        void requestTheme(int workId);

        void requestBoughtInfo(int workId);
    }
}

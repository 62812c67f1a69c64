/*
 * Fills a work's detail page with the theme, the chapter list, what the user has bought, and an ad
 * that is requested as soon as start() runs. Each request takes the workId from its caller and
 * hands the response data straight to the view. disposables is an inherited field; unlike most
 * presenters here, this start() does not assign a new set.
 */
package com.user.quhua.presenter;

import com.user.quhua.contract.ComicThemeContract;
import com.user.quhua.model.ComicThemeModel;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BoughtEntity;
import com.user.quhua.model.entity.ComicChapterEntity;
import com.user.quhua.model.entity.ComicThemeEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.NetRequestListener;
import com.user.quhua.model.net.NetRequestListenerImp;
import com.user.quhua.presenter.extract.FollowExtractPresenter;

import java.util.List;

public class ComicThemePresenter extends FollowExtractPresenter<ComicThemeContract.View, ComicThemeModel> implements ComicThemeContract.Presenter {
    @Override
    public void start() {
        super.start();
        // The ad is requested after super.start(), once the parent's setup has run.
        requestAd();
    }

    @Override
    public void requestTheme(int workId) {
        model.loadTheme(workId, disposables, new NetRequestListener<Result<ComicThemeEntity>>() {
            @Override
            public void onSuccess(Result<ComicThemeEntity> entity) {
                view.showTheme(entity.getData());
            }

            @Override
            public void onFailure(String msg) {
                // Theme and chapter failures are shown as a message; the bought-info and ad
                // requests override only onSuccess.
                view.showMessage(msg);
            }
        });
    }

    @Override
    public void requestChapters(int workId) {
        model.loadChapters(workId, disposables, new NetRequestListener<Result<List<ComicChapterEntity>>>() {
            @Override
            public void onSuccess(Result<List<ComicChapterEntity>> entity) {
                view.showChapters(entity.getData());
            }

            @Override
            public void onFailure(String msg) {
                view.showMessage(msg);
            }
        });
    }

    @Override
    public void requestBoughtInfo(int workId) {
        model.loadBoughtInfo(workId, disposables, new NetRequestListenerImp<Result<BoughtEntity>>() {
            @Override
            public void onSuccess(Result<BoughtEntity> entity) {
                view.showBoughtInfo(entity.getData());
            }
        });
    }

    @Override
    public void requestAd() {
        model.loadThemeAd(9, disposables, new NetRequestListenerImp<Result<AdEntity>>() {
            @Override
            public void onSuccess(Result<AdEntity> entity) {
                view.showAd(entity.getData());
            }
        });
    }
}

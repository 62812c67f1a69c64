/*
 * Requests for a comic's overview screen: its theme data, chapter list, purchase info and an ad of
 * the caller's type, with FollowExtractModel as the base class. Every method here builds its
 * observer with the true flag and passes it straight to Http. None depends on another, so the
 * screen may issue them in any order or together.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.ComicThemeContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BoughtEntity;
import com.user.quhua.model.entity.ComicChapterEntity;
import com.user.quhua.model.entity.ComicThemeEntity;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.extract.FollowExtractModel;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ComicThemeModel extends FollowExtractModel implements ComicThemeContract.Model {

    @Override
    public void loadTheme(int comicId, CompositeDisposable compositeDisposable, NetRequestListener<Result<ComicThemeEntity>> listener) {
        Observer<Result<ComicThemeEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // loadTheme, loadChapters and loadBoughtInfo each take only the comic id, so one id drives
        // all three requests.
        Http.getInstance().loadComicTheme(comicId, observer);
    }

    @Override
    public void loadChapters(int comicId, CompositeDisposable compositeDisposable, NetRequestListener<Result<List<ComicChapterEntity>>> listener) {
        Observer<Result<List<ComicChapterEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadChapters(comicId, observer);
    }

    @Override
    public void loadBoughtInfo(int comicId, CompositeDisposable compositeDisposable, NetRequestListener<Result<BoughtEntity>> listener) {
        Observer<Result<BoughtEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // The purchase info comes back as a BoughtEntity inside Result, through the same observer
        // path as the other loads.
        Http.getInstance().loadBoughtInfo(comicId, observer);
    }

    /**
     * adType is passed through unchanged to loadAd.
     */
    @Override
    public void loadThemeAd(int adType, CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> listener) {
        Observer<Result<AdEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadAd(adType, observer);
    }
}

/*
 * Loads the home screen's banners, its mixed item list and an ad of the caller's type. Each call
 * builds its observer through ModelHelper with the true flag and hands it to the Http singleton.
 * The three requests are independent, so the screen may start them in any order.
 */
package com.user.quhua.model;

import com.user.quhua.common.ModelHelper;
import com.user.quhua.contract.HomeHomeContract;
import com.user.quhua.model.entity.AdEntity;
import com.user.quhua.model.entity.BannerEntity;
import com.user.quhua.model.entity.HomeMultipleItem;
import com.user.quhua.model.entity.Result;
import com.user.quhua.model.net.Http;
import com.user.quhua.model.net.NetRequestListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeHomeModel implements HomeHomeContract.Model {

    @Override
    public void loadBanners(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<BannerEntity>>> listener) {
        Observer<Result<List<BannerEntity>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // Neither the banner load nor the item load takes arguments beyond the observer.
        Http.getInstance().loadBanners(observer);
    }

    @Override
    public void loadHomeItems(CompositeDisposable compositeDisposable, NetRequestListener<Result<List<HomeMultipleItem>>> listener) {
        Observer<Result<List<HomeMultipleItem>>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        // Items arrive as one List of HomeMultipleItem inside the Result.
        Http.getInstance().loadHomeItems(observer);
    }

    /**
     * adType is passed through unchanged to loadAd.
     */
    @Override
    public void loadAd(int adType, CompositeDisposable compositeDisposable, NetRequestListener<Result<AdEntity>> listener) {
        Observer<Result<AdEntity>> observer = ModelHelper.createObserver(compositeDisposable, listener, true);
        Http.getInstance().loadAd(adType, observer);
    }
}
